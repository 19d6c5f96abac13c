/*
 * Contract for a task with no result, run by ExecutorService.executeAction.
 */
package notes.notebook.todolist.notepad.checklist.services.executor;

public interface ActionTask {
    void execute();
}
