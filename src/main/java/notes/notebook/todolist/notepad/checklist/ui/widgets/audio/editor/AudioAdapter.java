/*
 * Lists audio files in a RecyclerView, each row shown by a WidgetAudioPlayer. Every bound player
 * is remembered through a weak reference, so starting one player pauses all the others and dispose
 * releases all of them. The delete and share callbacks get the file name at the row's current
 * position, read when the tap happens.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.audio.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import notes.notebook.todolist.notepad.checklist.R;

public class AudioAdapter extends RecyclerView.Adapter<AudioViewHolder> {

    /**
     * The adapter's own copy, so later changes to the caller's list do not show until
     * setAudioPaths is called again.
     */
    private final ArrayList<String> audioPaths = new ArrayList<>();
    private OnDeleteListener onDeleteListener;
    private OnShareListener onShareListener;
    /**
     * Weak references let players that have been dropped be garbage collected. WeakReference
     * compares by identity, so every bind adds a new entry, and a rebound player can appear more
     * than once; pause and release then just run on it more than once.
     */
    private final Set<WeakReference<Pausable>> mediaPlayers = new HashSet<>();


    /**
     * Replaces the whole list and redraws every row. For example, passing an empty list leaves
     * zero rows.
     */
    public void setAudioPaths(List<String> audioPaths) {
        this.audioPaths.clear();
        this.audioPaths.addAll(audioPaths);
        notifyDataSetChanged();
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_audio_edit, parent, false);
        return new AudioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AudioViewHolder holder, int position) {
        // Reads the holder's binding position rather than the position argument, then loads that
        // file into the row's player.
        final String audioFile = audioPaths.get(holder.getBindingAdapterPosition());

        holder.audioPlayer.setAudioPath(audioFile);

        // Keep track of all player instances so only one can play at a time.
        mediaPlayers.add(new WeakReference<>(holder.audioPlayer));

        // A player calls this when it starts. Every other player still alive is then paused, so at
        // most one plays at a time.
        holder.audioPlayer.setOnPlayerStateChangedListener(player -> {
            for (WeakReference<Pausable> reference : mediaPlayers) {
                Pausable pausable = reference.get();
                if (pausable != null && pausable != player) {
                    pausable.pause();
                }
            }

        });

        holder.audioPlayer.setOnDeleteListener(view -> {
            // The position is read again at tap time because the row may have moved since binding.
            // NO_POSITION means it was removed, and the tap is ignored.
            if (onDeleteListener != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                onDeleteListener.onDelete(audioPaths.get(holder.getBindingAdapterPosition()));
            }
        });

        holder.audioPlayer.setOnShareListener(view -> {
            if (onShareListener != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                onShareListener.onShare(audioPaths.get(holder.getBindingAdapterPosition()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return audioPaths.size();
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }


    public interface OnDeleteListener {
        void onDelete(String audioFile);
    }

    public interface OnShareListener {
        void onShare(String audioFile);
    }

    /**
     * Stops all players and releases them.
     */
    public void dispose() {
        // Entries whose players have been collected are skipped. Players are released without
        // pausing first, and the set is not emptied.
        for (WeakReference<Pausable> mediaPlayer : mediaPlayers) {
            Pausable pausable = mediaPlayer.get();

            if (pausable != null) {
                pausable.release();
            }

        }
    }

}
