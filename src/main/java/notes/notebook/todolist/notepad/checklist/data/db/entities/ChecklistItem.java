/*
 * Holds one checklist entry, its text and checked flag, as a mutable serializable value. Equality
 * and hashing both use exactly these two fields, so two items with the same text and state compare
 * equal.
 */
package notes.notebook.todolist.notepad.checklist.data.db.entities;

import java.io.Serializable;
import java.util.Objects;

public class ChecklistItem implements Serializable {

    public String text;
    public boolean isChecked;

    public ChecklistItem(String text, boolean isChecked) {
        this.text = text;
        this.isChecked = isChecked;
    }

    public ChecklistItem() {
        this("", false);
    }

    /**
     * Returns a new item with the same values, so later changes to the copy's fields leave this
     * item unchanged.
     */
    public ChecklistItem copy() {
        return new ChecklistItem(text, isChecked);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChecklistItem that = (ChecklistItem) o;
        return isChecked == that.isChecked &&
                Objects.equals(text, that.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, isChecked);
    }

    @Override
    public String toString() {
        return "ChecklistItem{" +
                "text='" + text + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
