/*
 * Receives the color value the user taps in the palette.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.toolbar.edit.color;

public interface SketchColorListener {
    void onColorSelected(int color);
}
