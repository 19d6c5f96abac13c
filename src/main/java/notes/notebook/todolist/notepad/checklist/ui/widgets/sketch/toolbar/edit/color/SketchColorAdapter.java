/*
 * Shows a fixed palette of color swatches in a RecyclerView and tracks one selected color by its
 * value. Each bind tints both images of a row with that row's color. Only the row whose color
 * equals the selected one shows its selection image. A tap stores the color, reports it to the
 * listener and rebinds every row, so the old highlight clears.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.toolbar.edit.color;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class SketchColorAdapter extends RecyclerView.Adapter<SketchColorItemViewHolder> {

    private final int[] colors;
    private int selectedColor;
    private SketchColorListener listener;

    public SketchColorAdapter(int[] colors) {
        this.colors = colors;
        // The first color starts selected, so the array must hold at least one entry; an empty
        // array throws here.
        this.selectedColor = colors[0];
    }

    @NonNull
    @Override
    public SketchColorItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sketch_color, parent, false);
        return new SketchColorItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SketchColorItemViewHolder holder, int position) {
        // A single empty state set matches every view state, so the tint is this color whatever
        // state the view is in.
        ColorStateList stateList = new ColorStateList(new int[][] { new int[] { } }, new int[] { colors[position] });
        holder.color.setImageTintList(stateList);
        holder.selectedColor.setImageTintList(stateList);

        holder.color.setOnClickListener(v -> {
            if (listener != null) {
                // Selection changes and the report is sent only while a listener is set; the color
                // is read at the holder's current position.
                selectedColor = colors[holder.getBindingAdapterPosition()];
                listener.onColorSelected(colors[holder.getBindingAdapterPosition()]);
                notifyDataSetChanged();
            }
        });

        setSelectedColor(holder, position);
    }

    private void setSelectedColor(SketchColorItemViewHolder holder, int position) {
        // Colors are compared by value, so a color listed twice marks both of its rows as
        // selected.
        if (selectedColor == colors[position]) {
            holder.selectedColor.setVisibility(View.VISIBLE);
            holder.color.setVisibility(View.GONE);
        } else {
            holder.selectedColor.setVisibility(View.GONE);
            holder.color.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public void setOnColorListener(SketchColorListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

}
