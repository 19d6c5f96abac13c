/*
 * Lets the user reorder rows by long-press drag, up or down only, and hands each move to a
 * listener that decides whether it happened; swiping is off.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.checklist.editor;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private ItemTouchHelperListener itemTouchHelperListener;

    public void setItemTouchHelperListener(ItemTouchHelperListener itemTouchHelperListener) {
        this.itemTouchHelperListener = itemTouchHelperListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The second argument, 0, means no swipe directions.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // A listener must be set before any drag begins; returning true tells ItemTouchHelper the
        // move took place.
        return itemTouchHelperListener.onItemMove(viewHolder, target);
    }

    /**
     * Not reached in practice, because no swipe directions are given and swiping is disabled.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    public interface ItemTouchHelperListener {
        boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);
    }
}
