package notes.notebook.todolist.notepad.checklist.util.helpers;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import notes.notebook.todolist.notepad.checklist.R;

public class SnackBarHelper
{
    /**
     * Anchored to the activity's content view, so it outlives a dismissed dialog or sheet. A null
     * message shows the generic error.
     */
    public static void showSnackBar(String message, Activity activity)
    {
        View content = activity.findViewById(android.R.id.content);
        if (message == null)
        {
            Snackbar.make(content, R.string.error, Snackbar.LENGTH_SHORT).show();
        }
        else
        {
            Snackbar.make(content, message, Snackbar.LENGTH_SHORT).show();
        }
    }
}
