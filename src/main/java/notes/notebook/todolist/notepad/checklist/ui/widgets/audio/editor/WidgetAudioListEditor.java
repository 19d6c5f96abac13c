/*
 * Shows a list of audio players in a RecyclerView. Each setAudioPaths call builds a fresh
 * AudioAdapter with the listeners stored at that moment. The setters only store fields and do not
 * reach an adapter that already exists, so listeners must be set before setAudioPaths.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.audio.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import notes.notebook.todolist.notepad.checklist.databinding.WidgetAudioListEditorBinding;

public class WidgetAudioListEditor extends ConstraintLayout {

    private WidgetAudioListEditorBinding binding;

    private AudioAdapter.OnShareListener onShareListener;
    private AudioAdapter.OnDeleteListener onDeleteListener;

    private AudioAdapter audioAdapter;

    public WidgetAudioListEditor(Context context) {
        super(context);
        init(context);
    }

    public WidgetAudioListEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WidgetAudioListEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context ctx) {
        binding = WidgetAudioListEditorBinding.inflate(LayoutInflater.from(ctx), this, true);
    }

    public void setOnDeleteListener(AudioAdapter.OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnShareListener(AudioAdapter.OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    /**
     * Releases the players of the old adapter, then builds a new adapter with the current
     * listeners.
     */
    public void setAudioPaths(ArrayList<String> audio) {
        // Each call replaces the adapter, so the old one's players are released first.
        dispose();
        audioAdapter = new AudioAdapter();
        audioAdapter.setOnShareListener(onShareListener);
        audioAdapter.setOnDeleteListener(onDeleteListener);
        audioAdapter.setAudioPaths(audio);

        binding.recyclerView.setAdapter(audioAdapter);
    }

    /**
     * Does nothing before the first setAudioPaths. The field is not cleared afterwards, so a
     * second call releases the same players again, which has no effect because release checks for
     * null.
     */
    public void dispose() {

        if (audioAdapter != null) {
            audioAdapter.dispose();
        }

    }
}
