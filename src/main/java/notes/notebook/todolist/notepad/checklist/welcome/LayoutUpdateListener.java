/*
 * Callback that asks an implementer to refresh its displayed text.
 */
package notes.notebook.todolist.notepad.checklist.welcome;

public interface LayoutUpdateListener {
    void updateText();
}
