/*
 * Lists every SortType constant as a row with an icon and a label, and gives the row equal to the
 * current sort type a highlight background. A tap only forwards the type to the listener. The
 * highlight moves when setSortType is called, which rebinds every row.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.sort;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.models.SortType;

public class SortAdapter extends RecyclerView.Adapter<SortViewHolder> {

    /**
     * Rows follow the order in which the enum declares its constants.
     */
    private final SortType[] items = SortType.values();
    private OnSortSelectedListener onSortSelectedListener;
    /**
     * Null until setSortType is called, so no row is highlighted before then.
     */
    private SortType sortType;

    public void setOnSortSelectedListener(OnSortSelectedListener listener) {
        this.onSortSelectedListener = listener;
    }

    public void setSortType(SortType type) {
        this.sortType = type;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_type, parent, false);
        return new SortViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SortViewHolder holder, int position) {
        SortType type = items[position];

        // Newest and oldest share the date icon and differ only in their label.
        switch (type) {
            case NEWEST:
                holder.type.setImageResource(R.drawable.ic_sort_date);
                holder.name.setText(R.string.newest);
                break;
            case OLDEST:
                holder.type.setImageResource(R.drawable.ic_sort_date);
                holder.name.setText(R.string.oldest);
                break;
            case COLOR:
                holder.type.setImageResource(R.drawable.ic_color_palette);
                holder.name.setText(R.string.color);
                break;
        }

        // Resource 0 removes the background, which matters because a recycled row may still carry
        // the highlight.
        holder.itemView.setBackgroundResource(sortType == type ? R.drawable.background_drawer_item : 0);
        // The adapter does not change its own selection here; the listener decides what happens
        // next.
        holder.itemView.setOnClickListener(view -> {
            if (onSortSelectedListener != null) {
                onSortSelectedListener.onSortSelected(type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public interface OnSortSelectedListener {
        void onSortSelected(SortType type);
    }

}
