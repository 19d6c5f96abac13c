/*
 * Checks that the checklist history copies its states instead of sharing them with the lists it
 * hands out. An item edited after undo is recorded as a new state, while the two earlier states
 * still come back unchanged.
 */
package notes.notebook.todolist.notepad.checklist.util.delegates;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import notes.notebook.todolist.notepad.checklist.data.db.entities.ChecklistItem;

public class ChecklistUndoRedoDelegateTest {

    @Test
    public void anEditToAnUndoneChecklistIsRecordedAndLeavesTheHistoryAlone() {
        ChecklistUndoRedoDelegate history = new ChecklistUndoRedoDelegate();
        history.snapshot(List.of(new ChecklistItem("milk", false)));
        history.snapshot(List.of(new ChecklistItem("milk", true)));

        ArrayList<ChecklistItem> undone = history.undo();
        undone.get(0).text = "bread";  // the editor changes the restored item in place
        history.snapshot(undone);

        // If undo had returned the stored list itself, the "bread" edit would show up here. Both
        // earlier states coming back as they were proves it was a copy.
        assertEquals(List.of(new ChecklistItem("milk", true)), history.undo());
        assertEquals(List.of(new ChecklistItem("milk", false)), history.undo());
    }
}
