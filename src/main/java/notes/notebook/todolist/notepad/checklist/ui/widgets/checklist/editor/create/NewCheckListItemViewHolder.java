/*
 * Holds the single add-item row view that NewChecklistItemAdapter inflates; it keeps nothing
 * beyond the item view itself.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.checklist.editor.create;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class NewCheckListItemViewHolder extends RecyclerView.ViewHolder {

    public NewCheckListItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
