/*
 * Contract for a task that returns a value, run by ExecutorService.executeActionWithResult.
 */
package notes.notebook.todolist.notepad.checklist.services.executor;

public interface ResultTask<T> {
    T execute();
}
