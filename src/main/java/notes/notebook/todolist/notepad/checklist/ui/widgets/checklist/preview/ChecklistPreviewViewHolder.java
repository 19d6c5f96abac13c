/*
 * Holds one preview row's checkbox, card and rich-text editor. The checkbox and card are found by
 * id, while the editor is passed in because the adapter has already given it a generated id.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.checklist.preview;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.onegravity.rteditor.RTEditText;

import notes.notebook.todolist.notepad.checklist.R;

public class ChecklistPreviewViewHolder extends RecyclerView.ViewHolder {

    RTEditText content;
    CheckBox checkBox;
    MaterialCardView cardView;

    public ChecklistPreviewViewHolder(View itemView, RTEditText content) {
        super(itemView);
        this.content = content;
        this.checkBox = itemView.findViewById(R.id.checkBox);
        this.cardView = itemView.findViewById(R.id.cardView);
    }
}
