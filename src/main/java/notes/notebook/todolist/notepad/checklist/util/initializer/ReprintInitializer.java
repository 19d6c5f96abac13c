/*
 * AndroidX App Startup calls create with a context, which initializes Reprint with it; the
 * initializer produces no value and needs no other initializer to run first.
 */
package notes.notebook.todolist.notepad.checklist.util.initializer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import com.github.ajalt.reprint.core.Reprint;

import java.util.Collections;
import java.util.List;

/**
 * Sets up Reprint before FingerprintHelper asks it for hardware or authentication.
 */
public class ReprintInitializer implements Initializer<Void> {

    @Override
    public Void create(@NonNull Context context) {
        Reprint.initialize(context);
        return null;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // Empty: no other initializer has to run before this one.
        return Collections.emptyList();
    }
}
