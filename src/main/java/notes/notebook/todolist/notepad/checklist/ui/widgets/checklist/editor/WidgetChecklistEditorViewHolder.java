/*
 * Holds the WidgetChecklistEditor looked up once from each inflated row by the checkListEditor id,
 * so binds reuse it without a new search.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.checklist.editor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class WidgetChecklistEditorViewHolder extends RecyclerView.ViewHolder {
    WidgetChecklistEditor widgetChecklistEditor;

    public WidgetChecklistEditorViewHolder(View itemView) {
        super(itemView);
        widgetChecklistEditor = itemView.findViewById(R.id.checkListEditor);
    }
}
