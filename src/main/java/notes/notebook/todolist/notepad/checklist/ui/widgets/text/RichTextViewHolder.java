/*
 * Keeps the rich text editor view of the single row, which the adapter binds, focuses and
 * registers with the rich text service.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.text;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.onegravity.rteditor.RTEditText;

import notes.notebook.todolist.notepad.checklist.R;

public class RichTextViewHolder extends RecyclerView.ViewHolder {

    RTEditText editorText;

    public RichTextViewHolder(@NonNull View itemView) {
        super(itemView);
        editorText = itemView.findViewById(R.id.editorText);
    }
}
