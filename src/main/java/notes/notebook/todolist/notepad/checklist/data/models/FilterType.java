/*
 * Names the filter kinds; getValuesUserValues returns only ALL and leaves out COLOR.
 */
package notes.notebook.todolist.notepad.checklist.data.models;

public enum FilterType {
    ALL,
    COLOR;

    public static FilterType[] getValuesUserValues() {
        return new FilterType[]{ALL};
    }
}
