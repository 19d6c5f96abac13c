/*
 * Supplies RecyclerView rows for the user-selectable filter types, highlights the row matching the
 * type passed in, and reports a tapped row's type to a listener.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.models.FilterType;

public class TypeFilterAdapter extends RecyclerView.Adapter<TypeFilterViewHolder> {
    private final FilterType filterType;
    private final OnTypeFilterSelectedListener onTypeFilterSelectedListener;
    /**
     * The row set and its order come from FilterType.getValuesUserValues(); its length is the item
     * count.
     */
    private final FilterType[] items = FilterType.getValuesUserValues();

    public TypeFilterAdapter(FilterType filterType, OnTypeFilterSelectedListener onTypeFilterSelectedListener) {
        this.filterType = filterType;
        this.onTypeFilterSelectedListener = onTypeFilterSelectedListener;
    }

    @NonNull
    @Override
    public TypeFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_type, parent, false);
        return new TypeFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeFilterViewHolder holder, int position) {
        FilterType filterType = items[position];

        holder.type.setVisibility(View.INVISIBLE);
        holder.type.setImageResource(R.drawable.ic_note);
        holder.name.setText(R.string.all);

        // Compared with ==, so only the entry that is the same object as the selected type is
        // highlighted; resource 0 clears a recycled row's background.
        holder.itemView.setBackgroundResource(this.filterType == filterType ? R.drawable.background_drawer_item : 0);

        // The lambda captures this row's type, so a recycled holder reports its latest binding;
        // with a null listener a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onTypeFilterSelectedListener != null)
                onTypeFilterSelectedListener.onTypeFilterSelected(filterType);
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public interface OnTypeFilterSelectedListener {
        void onTypeFilterSelected(FilterType type);
    }
}
