/*
 * Callback that reports a pending-task count as an int.
 */
package notes.notebook.todolist.notepad.checklist.welcome;

public interface IPendingTask {
    void onPendingTaskStatus(int count);
}
