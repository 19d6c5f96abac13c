package notes.notebook.todolist.notepad.checklist.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;

import org.robolectric.shadows.ShadowDialog;

/** Waiting for the app's executor and Room, and the notes table, for the screen tests. */
public final class ScreenTestSupport {

    private static final ExecutorService DATABASE = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "test-database");
        thread.setDaemon(true);
        return thread;
    });

    private ScreenTestSupport() {
    }

    /** FileProvider keeps the files dir of the first test that asked; each test has its own. */
    public static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Idles the main looper while the app's threads work, until value gives non-null and not false. */
    public static <T> T waitFor(Callable<T> value) throws Exception {
        for (int i = 0; i < 1000; i++) {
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
        return DATABASE.submit(query).get();
    }

    public static int insert(NoteEntity note) throws Exception {
        return (int) (long) query(() -> App.getInstance().getContainer().noteDao.insertTransaction(note));
    }

    public static NoteEntity note(int id) throws Exception {
        return query(() -> App.getInstance().getContainer().noteDao.getNoteByIdSync(id));
    }

    /** Clicks the positive button of the dialog shown last. */
    public static void confirm() {
        dialogButton(android.R.id.button1);
    }

    /** Clicks the negative button of the dialog shown last. */
    public static void cancel() {
        dialogButton(android.R.id.button2);
    }

    private static void dialogButton(int id) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }
}
