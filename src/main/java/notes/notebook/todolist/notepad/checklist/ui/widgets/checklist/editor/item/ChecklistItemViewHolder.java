/*
 * Holds the views of one editable checklist row for ChecklistItemAdapter, which reads these
 * package-private fields directly when binding. The checkbox, card and delete button are found by
 * id, while the editor is passed in.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.checklist.editor.item;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.onegravity.rteditor.RTEditText;

import notes.notebook.todolist.notepad.checklist.R;

public class ChecklistItemViewHolder extends RecyclerView.ViewHolder {
    RTEditText content;
    CheckBox checkBox;
    MaterialCardView cardView;
    ImageView delete;


    public ChecklistItemViewHolder(@NonNull View itemView, RTEditText editText) {
        super(itemView);
        // The editor's id has been replaced with a generated one, so it cannot be found here by
        // R.id.content.
        this.content = editText;
        this.checkBox = itemView.findViewById(R.id.checkBox);
        this.cardView = itemView.findViewById(R.id.cardView);
        this.delete = itemView.findViewById(R.id.delete);
    }
}
