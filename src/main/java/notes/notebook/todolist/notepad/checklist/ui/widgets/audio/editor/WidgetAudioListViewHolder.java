/*
 * Holds the WidgetAudioListEditor found by id in the row, for the single-row adapter to bind.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.audio.editor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class WidgetAudioListViewHolder extends RecyclerView.ViewHolder {
    WidgetAudioListEditor audioList;

    public WidgetAudioListViewHolder(View itemView) {
        super(itemView);

        audioList = itemView.findViewById(R.id.audioList);

    }
}
