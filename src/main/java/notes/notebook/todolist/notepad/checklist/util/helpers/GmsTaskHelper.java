/*
 * Blocks the calling thread until a Play services Task finishes, waiting at most five minutes
 * (300000 ms).
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.TimeUnit;

public class GmsTaskHelper
{
    private final static long TIMEOUT_5_MINUTES = 5 * 60 * 1000;

    public static <T> T await(Task<T> task)
    {
        try
        {
            return Tasks.await(task, TIMEOUT_5_MINUTES, TimeUnit.MILLISECONDS);
        }
        catch (Exception e)
        {
            // A timeout, an interruption, a task failure or a call on the main thread all end
            // here. A null result therefore means either failure or a task that produced null.
            CrashlyticsHelper.logException(e);
            e.printStackTrace();
        }
        return null;
    }
}
