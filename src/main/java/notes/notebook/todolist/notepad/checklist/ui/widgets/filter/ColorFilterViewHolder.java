package notes.notebook.todolist.notepad.checklist.ui.widgets.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

/**
 * Holds the views of one item_filter_color row. The fields are package-private so the adapter sets
 * them directly.
 */
public class ColorFilterViewHolder extends RecyclerView.ViewHolder {
    ImageView color;
    TextView name;

    public ColorFilterViewHolder(@NonNull View itemView) {
        super(itemView);

        color = itemView.findViewById(R.id.color);
        name = itemView.findViewById(R.id.name);
    }
}
