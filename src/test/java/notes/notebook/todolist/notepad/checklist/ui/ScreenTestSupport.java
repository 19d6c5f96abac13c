package notes.notebook.todolist.notepad.checklist.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;

import org.robolectric.shadows.ShadowDialog;

/** Waiting for the app's executor and Room, and the notes table, for the screen tests. */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Idles the main looper while the app's threads work, until value gives non-null and not false. */
    public static <T> T waitFor(Callable<T> value) throws Exception {
        for (int i = 0; i < 300; i++) {
            idle();
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        waitFor(() -> condition.call() ? Boolean.TRUE : null);
    }

    /** Room refuses the main thread. */
    public static <T> T query(Callable<T> query) throws Exception {
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    public static int insert(NoteEntity note) throws Exception {
        return (int) (long) query(() -> App.getInstance().getContainer().noteDao.insertTransaction(note));
    }

    public static NoteEntity note(int id) throws Exception {
        return query(() -> App.getInstance().getContainer().noteDao.getNoteByIdSync(id));
    }

    /** Clicks a button of the dialog shown last. */
    public static void dialogButton(int which) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(which == DialogInterface.BUTTON_POSITIVE ? android.R.id.button1 : android.R.id.button2)
                .performClick();
        idle();
    }
}
