/*
 * Callback used to report that the welcome wizard has finished.
 */
package notes.notebook.todolist.notepad.checklist.welcome;

public interface CompletionListener {
    void wizardCompleted();
}
