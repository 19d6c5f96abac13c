package notes.notebook.todolist.notepad.checklist.data.db.entities;

import java.io.Serializable;

/**
 * Names a note by guid. This constructor leaves id at 0.
 */
public class PendingDeleteEntity implements Serializable {

    public long id;
    public String guid;

    /**
     * Note pending deletion
     *
     * @param guid The note UUID
     */
    public PendingDeleteEntity(String guid) {
        this.guid = guid;
    }
}
