package notes.notebook.todolist.notepad.checklist.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {

    /**
     * Starts the activity with one boolean extra. A context that is not an activity needs a new
     * task to start one.
     */
    public static void launchActivity(Context context, Class<?> activityClass, String extraKey, boolean extraValue) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(extraKey, extraValue);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
