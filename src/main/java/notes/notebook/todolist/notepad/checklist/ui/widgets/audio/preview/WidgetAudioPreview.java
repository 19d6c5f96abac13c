/*
 * Displays one audio clip's length as minutes and seconds, read from the file's metadata, and
 * swaps the play icon when the enabled state changes.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.audio.preview;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Locale;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.databinding.WidgetAudioPreviewBinding;

public class WidgetAudioPreview extends ConstraintLayout {
    private WidgetAudioPreviewBinding binding;

    public WidgetAudioPreview(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WidgetAudioPreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WidgetAudioPreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        binding = WidgetAudioPreviewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * The path is a name resolved in the app's private files directory; any failure, such as a
     * missing file or an absent duration that makes parseLong throw, shows 00:00.
     */
    public void setAudioPath(String filePath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(getContext().getFileStreamPath(filePath).getAbsolutePath());
            final long durationMillis = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Released before formatting so the retriever is freed on the success path too, while
            // the catch block releases it on failure.
            mediaMetadataRetriever.release();
            // Minutes are not capped: 125000 ms gives 2 minutes and 5000/1000 = 5 seconds, shown
            // as "02:05", while 3700000 ms gives "61:40".
            binding.text.setText(String.format(Locale.getDefault(), "%02d:%02d", durationMillis / 60000, durationMillis % 60000 / 1000));
        } catch (Exception e) {
            try {
                // Wrapped separately because release itself may throw, and that must not stop the
                // fallback text.
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
            binding.text.setText(String.format(Locale.getDefault(), "%02d:%02d", 0, 0));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        binding.button.setImageResource(enabled ? R.drawable.ic_play_small_light : R.drawable.ic_play_small);
    }
}
