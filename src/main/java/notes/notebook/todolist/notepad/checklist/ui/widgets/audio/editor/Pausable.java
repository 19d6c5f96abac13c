/*
 * Lets the adapter control players without knowing their type: pause stops playback for now, and
 * release frees the player for good.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.audio.editor;

public interface Pausable {

    void pause();

    void release();
}
