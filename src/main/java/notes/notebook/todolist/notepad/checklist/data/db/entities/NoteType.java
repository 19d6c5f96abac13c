/*
 * Lists the kinds of content a note can be classified as.
 */
package notes.notebook.todolist.notepad.checklist.data.db.entities;

public enum NoteType {
    TEXT,
    SKETCH,
    CHECKLIST,
    IMAGE,
    AUDIO
}
