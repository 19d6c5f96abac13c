/*
 * Feeds a RecyclerView with one audio-preview row per stored file path, and each bind pushes that
 * row's path and the shared enabled flag into its WidgetAudioPreview.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.audio.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import notes.notebook.todolist.notepad.checklist.R;

public class AudioPreviewAdapter extends RecyclerView.Adapter<AudioPreviewViewHolder> {
    /**
     * Owned copy of the paths, where position N in the list is row N.
     */
    private final ArrayList<String> audioPaths = new ArrayList<>();

    private boolean enabled = true;

    /**
     * Replaces the contents with the caller's elements, so later edits to the caller's list do not
     * show here, then redraws every row.
     */
    public void setAudioPaths(ArrayList<String> audioPaths) {
        this.audioPaths.clear();
        this.audioPaths.addAll(audioPaths);
        notifyDataSetChanged();
    }

    @Override
    public AudioPreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_audio_preview, parent, false);
        return new AudioPreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AudioPreviewViewHolder holder, int position) {
        holder.widgetAudioPreview.setAudioPath(audioPaths.get(position));
        holder.widgetAudioPreview.setEnabled(enabled);
    }

    @Override
    public int getItemCount() {
        return audioPaths.size();
    }

    /**
     * Only stores the flag, and rows pick it up on their next bind.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
