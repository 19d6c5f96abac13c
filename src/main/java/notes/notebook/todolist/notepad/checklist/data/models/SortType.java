/*
 * Sort orders, each carrying a fixed int id.
 */
package notes.notebook.todolist.notepad.checklist.data.models;

public enum SortType {
    NEWEST(0),
    OLDEST(1),
    COLOR(2);

    public final int id;

    SortType(int id) {
        this.id = id;
    }

    /**
     * Any id other than 1 or 2, such as 7 or -1, falls back to NEWEST.
     */
    public static SortType getType(int id) {
        return id == 1 ? OLDEST : (id == 2 ? COLOR : NEWEST);
    }
}
