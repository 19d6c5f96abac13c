/*
 * Shows a note's audio clips in a list together with its rich-text content; setNoteEntity fills
 * both, and setEnabled spreads the state to every clip row through the shared adapter.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.audio.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.onegravity.rteditor.RTEditText;

import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.databinding.WidgetAudioListPreviewBinding;

public class WidgetAudioListPreview extends ConstraintLayout {
    private WidgetAudioListPreviewBinding binding;
    private final AudioPreviewAdapter adapter = new AudioPreviewAdapter();

    public WidgetAudioListPreview(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WidgetAudioListPreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WidgetAudioListPreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by all three constructors; inflating with attach set to true adds the layout to this
     * view, and the adapter is set once here.
     */
    public void init(Context context) {
        binding = WidgetAudioListPreviewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.audioList.setAdapter(adapter);
    }

    /**
     * Requires a note whose audio and content are non-null; blank content, meaning empty or
     * whitespace only, hides the text view instead of loading it.
     */
    public void setNoteEntity(NoteEntity noteEntity) {
        adapter.setAudioPaths(noteEntity.audio);
        if (noteEntity.content.isBlank()) {
            binding.content.setVisibility(GONE);
        } else {
            binding.content.setVisibility(VISIBLE);
            binding.content.setRichTextEditing(true, noteEntity.content);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        adapter.setEnabled(enabled);
        // Forces a rebind so that visible rows receive the flag the adapter just stored.
        adapter.notifyDataSetChanged();
    }

    public RTEditText getRTEditText() {
        return binding.content;
    }
}
