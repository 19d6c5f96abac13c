/*
 * Checks TaskRunner.executeAsync. The task runs on a thread other than the main looper's, and its
 * callback runs on the main looper's thread. A task that throws still calls the callback, with
 * null.
 */
package notes.notebook.todolist.notepad.checklist.services.executor;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    @Test
    public void workRunsOffTheMainThreadAndTheResultArrivesOnIt() throws Exception {
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> callback = new AtomicReference<>();
        // Thread::currentThread as the task returns the thread that ran it, which the callback
        // records as worker.
        new TaskRunner().executeAsync(Thread::currentThread, result -> {
            worker.set(result);
            callback.set(Thread.currentThread());
        });
        idleUntil(() -> callback.get() != null);

        Thread main = Looper.getMainLooper().getThread();
        assertSame(main, callback.get());
        // The task's thread differs from the main looper's thread.
        assertNotSame(main, worker.get());
    }

    @Test
    public void aFailingTaskDeliversNull() throws Exception {
        AtomicBoolean called = new AtomicBoolean();
        // Starts as "unset", so a null here proves that the callback wrote null.
        AtomicReference<Object> result = new AtomicReference<>("unset");
        new TaskRunner().executeAsync(() -> {
            throw new IllegalStateException("boom");
        }, value -> {
            result.set(value);
            called.set(true);
        });
        // Waits on the called flag, since a null result alone cannot show that the callback ran.
        idleUntil(called::get);

        assertNull(result.get());
    }

    /**
     * Sleeps then idles the main looper each round, so results posted from the worker get
     * delivered; fails after five seconds.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
