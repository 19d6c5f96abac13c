/*
 * Supplies RecyclerView rows for the note background colors read from resources, highlights the
 * row whose color equals the one passed in, and reports a tapped row's color to a listener. Colors
 * and their names come from two parallel resource arrays and are kept, in resource order, in a map
 * keyed by color.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.filter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;

import notes.notebook.todolist.notepad.checklist.R;

public class ColorFilterAdapter extends RecyclerView.Adapter<ColorFilterViewHolder> {
    private final int color;
    private final OnColorSelectedListener onColorSelectedListener;
    /**
     * Insertion order keeps rows in resource order; a color listed twice becomes one entry
     * carrying the later name.
     */
    private final LinkedHashMap<Integer, String> items = new LinkedHashMap<>();

    public ColorFilterAdapter(Context context, int color, OnColorSelectedListener onColorSelectedListener) {
        this.color = color;
        this.onColorSelectedListener = onColorSelectedListener;

        int[] backgrounds = context.getResources().getIntArray(R.array.note_background_colors);
        String[] backgroundNames = context.getResources().getStringArray(R.array.note_background_colors_names);

        // The names array must be at least as long as the colors array, or indexing it throws.
        for (int i = 0; i < backgrounds.length; i++) {
            items.put(backgrounds[i], backgroundNames[i]);
        }
    }

    @NonNull
    @Override
    public ColorFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_color, parent, false);
        return new ColorFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorFilterViewHolder holder, int position) {
        // Maps the row position to the key at that position in insertion order, copying the whole
        // key set on each bind.
        int color = (int) items.keySet().toArray()[position];
        String name = items.get(color);

        // A color of 0 marks the entry with no color: its swatch tint is cleared here and the
        // swatch is hidden below.
        ColorStateList colorStateList = color == 0 ? null : ColorStateList.valueOf(color);
        holder.color.setImageTintList(colorStateList);
        holder.name.setText(name);

        // Only the row equal to the selected color gets the highlight drawable; resource 0 clears
        // any background left on a recycled row.
        holder.itemView.setBackgroundResource(this.color == color ? R.drawable.background_drawer_item : 0);
        holder.color.setVisibility(color == 0 ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(v -> {
            if (onColorSelectedListener != null)
                onColorSelectedListener.onColorSelected(color);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
