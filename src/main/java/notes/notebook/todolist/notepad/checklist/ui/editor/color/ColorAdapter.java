/*
 * Shows the note color palette from a resource array, one swatch per entry. A check mark appears
 * on the entry whose value equals selectedColor, and taps are reported as the color value rather
 * than the position.
 */
package notes.notebook.todolist.notepad.checklist.ui.editor.color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class ColorAdapter extends RecyclerView.Adapter<ColorViewHolder> {

    private final int[] colors;
    private OnColorClickListener onColorClickListener;
    /**
     * Compared by value against the palette, so a value missing from it, such as Integer.MAX_VALUE
     * in multi-note mode, checks nothing.
     */
    private int selectedColor = -1;

    public ColorAdapter(Context ctx) {
        colors = ctx.getResources().getIntArray(R.array.note_background_colors);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        // Rebinds every item so the check mark moves to the new color.
        notifyDataSetChanged();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        return new ColorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // A single empty state set matches every state, so the tint is the same in all states.
        holder.color.setImageTintList(new ColorStateList(new int[][]{new int[0]}, new int[]{colors[position]}));
        holder.check.setVisibility(colors[position] == selectedColor ? View.VISIBLE : View.GONE);
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(view -> {
            if (onColorClickListener != null) {
                // The position is read at click time instead of using the bound position, so it
                // stays correct after items move.
                onColorClickListener.onColorClick(colors[holder.getBindingAdapterPosition()]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public void setOnColorClickListener(OnColorClickListener onColorClickListener) {
        this.onColorClickListener = onColorClickListener;
    }

    public interface OnColorClickListener {
        void onColorClick(int color);
    }
}
