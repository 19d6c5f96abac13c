/*
 * Declares an empty final class with no fields or methods, so it carries no behavior.
 */
package notes.notebook.todolist.notepad.checklist.data.db.entities;

public final class NoteEntity$$ExternalSyntheticBackport0 {
}
