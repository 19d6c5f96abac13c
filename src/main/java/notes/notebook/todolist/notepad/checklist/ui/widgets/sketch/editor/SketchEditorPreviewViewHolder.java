/*
 * Holds the preview row's view and looks up its image view once, at construction, so each bind
 * reuses it without searching the layout again.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.editor;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class SketchEditorPreviewViewHolder extends RecyclerView.ViewHolder {

    ImageView imageView;

    public SketchEditorPreviewViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.sketch);
    }
}
