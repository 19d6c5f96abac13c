package notes.notebook.todolist.notepad.checklist.appvestor;

import android.content.Context;
import android.os.Bundle;

import timber.log.Timber;

/**
 * Forwards the stats events App receives to Meta app events. No Meta SDK is part of this build,
 * so the events are only logged.
 */
public final class MetaLogger {

    public static final MetaLogger INSTANCE = new MetaLogger();

    private MetaLogger() {
    }

    public void init(Context context) {
        Timber.d("MetaLogger initialised without a Meta SDK; events are only logged");
    }

    public void logEvent(String eventName, Bundle params) {
        Timber.d("Meta event %s %s", eventName, params);
    }
}
