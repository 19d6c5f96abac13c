/*
 * Holds the two images of one stroke row: the dot sized to the stroke, and the selection overlay
 * that the adapter shows only on the chosen size.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.toolbar.edit.stroke;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class SketchStrokeItemViewHolder extends RecyclerView.ViewHolder {

    ImageView stroke;
    ImageView strokeSelection;

    public SketchStrokeItemViewHolder(View view) {
        super(view);
        stroke = view.findViewById(R.id.stroke);
        strokeSelection = view.findViewById(R.id.strokeSelection);
    }

}
