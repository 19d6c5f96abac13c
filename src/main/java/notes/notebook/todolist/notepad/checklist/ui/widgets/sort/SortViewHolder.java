/*
 * Keeps the icon and label views of one sort row, so the sort adapter can fill them on each bind.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.sort;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class SortViewHolder extends RecyclerView.ViewHolder {

    ImageView type;
    TextView name;

    public SortViewHolder(View itemView) {
        super(itemView);
        type = itemView.findViewById(R.id.type);
        name = itemView.findViewById(R.id.name);
    }

}
