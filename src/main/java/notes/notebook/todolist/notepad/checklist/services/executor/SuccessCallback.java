/*
 * Callback that receives a task's value when it completes without an exception.
 */
package notes.notebook.todolist.notepad.checklist.services.executor;

public interface SuccessCallback<T> {
    void onSuccess(T result);
}
