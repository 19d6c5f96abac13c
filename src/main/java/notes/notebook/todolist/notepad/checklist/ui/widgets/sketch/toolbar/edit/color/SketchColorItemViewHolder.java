/*
 * Holds the two images of one palette row, the plain swatch and the selected swatch, which the
 * adapter tints alike and shows one at a time.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.toolbar.edit.color;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class SketchColorItemViewHolder extends RecyclerView.ViewHolder {

    ImageView color;
    ImageView selectedColor;

    public SketchColorItemViewHolder(View view) {
        super(view);
        color = view.findViewById(R.id.color);
        selectedColor = view.findViewById(R.id.selectedColor);
    }

}
