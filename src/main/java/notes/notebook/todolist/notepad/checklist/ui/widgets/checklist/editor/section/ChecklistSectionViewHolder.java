/*
 * Holds the chevron and title views of the checked-items header row; ChecklistSectionAdapter reads
 * these package-private fields on every bind and click.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.checklist.editor.section;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class ChecklistSectionViewHolder extends RecyclerView.ViewHolder {

    ImageView expandButton;
    TextView title;

    public ChecklistSectionViewHolder(@NonNull View itemView) {
        super(itemView);
        this.expandButton = itemView.findViewById(R.id.section_expand);
        this.title = itemView.findViewById(R.id.section_title);
    }
}
