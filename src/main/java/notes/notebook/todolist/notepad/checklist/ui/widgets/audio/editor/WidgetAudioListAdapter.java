/*
 * Shows the whole audio list as a single row, or shows nothing when the list is empty. That row's
 * WidgetAudioListEditor gets the listeners and paths on each bind, so the listeners must be set
 * before binding for them to take effect. A weak reference to the last bound editor lets dispose
 * release its players.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.audio.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import notes.notebook.todolist.notepad.checklist.R;

public class WidgetAudioListAdapter extends RecyclerView.Adapter<WidgetAudioListViewHolder> {

    private ArrayList<String> audio = new ArrayList<>();
    private AudioAdapter.OnShareListener onShareListener;
    private AudioAdapter.OnDeleteListener onDeleteListener;
    /**
     * Holds only the editor from the most recent bind; earlier ones are forgotten.
     */
    private WeakReference<WidgetAudioListEditor> widgetAudioListEditor;

    @Override
    public WidgetAudioListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_widget_audio_list_editor, parent, false);
        return new WidgetAudioListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WidgetAudioListViewHolder holder, int position) {

        widgetAudioListEditor = new WeakReference<>(holder.audioList);
        holder.audioList.setOnShareListener(onShareListener);
        holder.audioList.setOnDeleteListener(onDeleteListener);

        holder.audioList.setAudioPaths(audio);

    }

    /**
     * The count is never the number of files. For example, three paths give 1 and an empty list
     * gives 0.
     */
    @Override
    public int getItemCount() {

        if (audio.isEmpty()) {
            return 0;
        } else {
            return 1;
        }

    }

    public void setOnShareListener(AudioAdapter.OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public void setOnDeleteListener(AudioAdapter.OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * The list is stored as given, not copied. AudioAdapter copies it at bind time, so later edits
     * show up only after another notify.
     */
    public void setAudioPaths(ArrayList<String> audio) {
        this.audio = audio;
        notifyDataSetChanged();
    }

    /**
     * Does nothing until a row has been bound or after its editor has been collected.
     */
    public void dispose() {
        if (widgetAudioListEditor != null && widgetAudioListEditor.get() != null) {
            widgetAudioListEditor.get().dispose();
        }
    }
}
