/*
 * Holds the icon and label views of one type-filter row, looked up once when the holder is created
 * so that each bind can skip searching the layout.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class TypeFilterViewHolder extends RecyclerView.ViewHolder {
    ImageView type;
    TextView name;

    public TypeFilterViewHolder(@NonNull View itemView) {
        super(itemView);

        type = itemView.findViewById(R.id.type);
        name = itemView.findViewById(R.id.name);
    }
}
