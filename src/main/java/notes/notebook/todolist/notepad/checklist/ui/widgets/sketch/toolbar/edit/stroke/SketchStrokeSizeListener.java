/*
 * Receives the stroke size the user picks or starts with.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.toolbar.edit.stroke;

public interface SketchStrokeSizeListener {
    void onStrokeSizeSelected(int size);
}
