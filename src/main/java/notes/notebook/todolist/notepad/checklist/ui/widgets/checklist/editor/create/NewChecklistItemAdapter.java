/*
 * Supplies exactly one row, inflated from the add-checklist-item layout, and passes clicks on it
 * to a listener set from outside. The listener is attached at bind time, so a listener set after
 * the row is bound only takes effect once the row is rebound.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.checklist.editor.create;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class NewChecklistItemAdapter extends RecyclerView.Adapter<NewCheckListItemViewHolder> {

    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    @NonNull
    @Override
    public NewCheckListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final var inflater = LayoutInflater.from(parent.getContext());
        final var view = inflater.inflate(R.layout.item_add_checklist_item, parent, false);
        return new NewCheckListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewCheckListItemViewHolder holder, int position) {
        if (onClickListener != null) {
            holder.itemView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the data; there is no list behind this adapter.
        return 1;
    }
}
