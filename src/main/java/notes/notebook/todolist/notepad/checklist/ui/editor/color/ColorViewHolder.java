/*
 * Holds the swatch and check-mark views of one palette item, looked up once so that ColorAdapter
 * can tint and toggle them on each bind.
 */
package notes.notebook.todolist.notepad.checklist.ui.editor.color;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class ColorViewHolder extends RecyclerView.ViewHolder {
    /**
     * Package-private so that ColorAdapter in the same package sets them directly.
     */
    ImageView color;
    ImageView check;

    public ColorViewHolder(@NonNull View itemView) {
        super(itemView);
        color = itemView.findViewById(R.id.color);
        check = itemView.findViewById(R.id.check);
    }
}
