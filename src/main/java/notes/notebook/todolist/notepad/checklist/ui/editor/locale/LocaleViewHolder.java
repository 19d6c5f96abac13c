/*
 * Holds the TextView of one locale row, looked up once by id so binding does not search the view
 * tree again.
 */
package notes.notebook.todolist.notepad.checklist.ui.editor.locale;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class LocaleViewHolder extends RecyclerView.ViewHolder {

    TextView textView;

    public LocaleViewHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.textView);
    }

}
