/*
 * Callback that receives the Throwable when a task run through ExecutorService fails.
 */
package notes.notebook.todolist.notepad.checklist.services.executor;

public interface ErrorCallback {
    void onError(Throwable throwable);
}
