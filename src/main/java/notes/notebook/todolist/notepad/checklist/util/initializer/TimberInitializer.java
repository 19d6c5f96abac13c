package notes.notebook.todolist.notepad.checklist.util.initializer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Plants the log tree every Timber call in the app goes through. AppInitializer runs it once per
 * process.
 */
public class TimberInitializer implements Initializer<Timber.Tree> {

    @NonNull
    @Override
    public Timber.Tree create(@NonNull Context context) {
        Timber.Tree tree = new Timber.DebugTree();
        Timber.plant(tree);
        return tree;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
