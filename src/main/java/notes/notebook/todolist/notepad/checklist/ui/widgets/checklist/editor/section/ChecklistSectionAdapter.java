/*
 * Shows one header row above the checked items, giving the checked count, tinted with the note
 * color, and toggling an expanded flag when tapped. The row count is 0 while no items are checked,
 * so setCheckedItems both updates the title and makes the row appear or disappear. The adapter
 * only tracks and shows the expanded state; showing or hiding the checked items themselves is left
 * to the expand listener.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.checklist.editor.section;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class ChecklistSectionAdapter extends RecyclerView.Adapter<ChecklistSectionViewHolder> {

    public OnSectionExpandClickListener onSectionExpandClickListener;
    private int color;
    private int checkedItems;
    /**
     * Starts expanded and lives in the adapter, so rebinds from setColor or setCheckedItems show
     * the current chevron.
     */
    private boolean isExpanded = true;

    public void setOnSectionExpandClickListener(OnSectionExpandClickListener onSectionExpandClickListener) {
        this.onSectionExpandClickListener = onSectionExpandClickListener;
    }

    public void setColor(int color) {
        this.color = color;
        notifyDataSetChanged();
    }

    public void setCheckedItems(int checkedItems) {
        this.checkedItems = checkedItems;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChecklistSectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final var inflater = LayoutInflater.from(parent.getContext());
        final var itemView = inflater.inflate(R.layout.item_checklist_section, parent, false);
        return new ChecklistSectionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ChecklistSectionViewHolder holder, int position) {
        holder.itemView.setVisibility(checkedItems == 0 ? View.GONE : View.VISIBLE);
        holder.title.setText(holder.itemView.getContext().getString(R.string.checklist_section_title, this.checkedItems));

        holder.itemView.setBackgroundTintList(ColorStateList.valueOf(this.color));
        // MULTIPLY blends the note color into the row's background drawable rather than replacing
        // it.
        holder.itemView.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
        holder.expandButton.setImageResource(isExpanded ? R.drawable.ic_chevron_up : R.drawable.ic_chevron_down);

        holder.itemView.setOnClickListener(v -> {
            // The chevron is updated in place rather than through a notify call, and only then is
            // the listener told of the click.
            isExpanded = !isExpanded;
            holder.expandButton.setImageResource(isExpanded ? R.drawable.ic_chevron_up : R.drawable.ic_chevron_down);
            if (onSectionExpandClickListener != null) {
                onSectionExpandClickListener.onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return checkedItems == 0 ? 0 : 1; // a single section row, shown only when some items are checked
    }

    public interface OnSectionExpandClickListener extends View.OnClickListener {
        @Override
        void onClick(View v);
    }
}
