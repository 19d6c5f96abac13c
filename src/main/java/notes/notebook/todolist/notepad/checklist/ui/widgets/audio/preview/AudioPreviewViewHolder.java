/*
 * Holds the WidgetAudioPreview found once in each inflated row, so binds reuse it without another
 * lookup; it is null if the row lacks that id.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.audio.preview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class AudioPreviewViewHolder extends RecyclerView.ViewHolder {
    WidgetAudioPreview widgetAudioPreview;

    public AudioPreviewViewHolder(View itemView) {
        super(itemView);
        this.widgetAudioPreview = itemView.findViewById(R.id.widgetAudioPreview);
    }
}
