/*
 * Holds the row's WidgetAudioPlayer, found once by id, so each bind can reuse it without searching
 * the view again.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.audio.editor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class AudioViewHolder extends RecyclerView.ViewHolder {
    WidgetAudioPlayer audioPlayer;

    public AudioViewHolder(View itemView) {
        super(itemView);
        audioPlayer = itemView.findViewById(R.id.audioPlayer);
    }
}
