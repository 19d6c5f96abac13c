/*
 * Callback interface with one invoke() method that takes no arguments.
 */
package notes.notebook.todolist.notepad.checklist.ui.editor;

public interface RichTextEditListener {
    void invoke();
}
