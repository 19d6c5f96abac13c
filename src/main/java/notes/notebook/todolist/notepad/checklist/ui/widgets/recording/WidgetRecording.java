/*
 * Panel that shows either an audio-recording view with a running mm:ss timer, or a speech-to-text
 * view with a scrolling transcript and a language chip. The two show methods pick the type and
 * state, and handleState redraws the views from that pair. The action button toggles the state,
 * calling the record listener on start and the stop listener on stop. The timer is a Runnable that
 * reposts itself on a Handler every second until a stop, hide or root tap removes it.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.recording;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.text.HtmlCompat;

import java.util.List;
import java.util.Locale;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.databinding.WidgetRecordingBinding;

public class WidgetRecording extends LinearLayout {
    public enum State {RECORDING, STOPPED}
    public enum Type {SPEECH_TO_TEXT, AUDIO_RECORDING, UNKNOWN}
    private OnRecordingListener listener;
    private WidgetRecordingBinding binding;
    private OnStopListener onStopListener;
    private Runnable updateTimeTask;
    /**
     * Wall-clock start time in milliseconds, set by startTimer; the timer shows the time elapsed
     * since then.
     */
    private long startTime = 0;
    private final Handler handler = new Handler();
    private State state = State.STOPPED;
    private Type type = Type.UNKNOWN;

    public WidgetRecording(Context context) {
        super(context);
        init(context);
    }

    public WidgetRecording(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WidgetRecording(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        binding = WidgetRecordingBinding.inflate(LayoutInflater.from(context), this, true);
        // The panel stays hidden until one of the show methods is called. Visibility is set on the
        // binding root because this view's own setVisibility throws.
        binding.getRoot().setVisibility(View.GONE);

        updateTimeTask = new Runnable() {
            public void run() {
                // Example: 125000 ms elapsed gives 125 s, shown as 02:05. Minutes are not capped,
                // so one hour shows 60:00.
                int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                binding.textViewTimer.setText(String.format("%02d:%02d", minutes, seconds));
                // Reposting itself keeps the text updating every second until removeCallbacks
                // cancels it.
                handler.postDelayed(this, 1000);
            }
        };

        binding.stopButton.setOnClickListener(view -> handleAction());
        // Tapping the panel root stops the timer and calls the stop listener, but leaves state
        // unchanged.
        binding.getRoot().setOnClickListener(v -> {
            handler.removeCallbacks(updateTimeTask);
            if (onStopListener != null) onStopListener.onStop();
        });

    }

    /**
     * Stopping cancels the timer and calls the stop listener. Starting only calls the record
     * listener; the timer starts only through startTimer.
     */
    private void handleAction() {
        if (state == State.RECORDING) {
            state = State.STOPPED;
            handler.removeCallbacks(updateTimeTask);
            if (onStopListener != null) onStopListener.onStop();
        } else {
            state = State.RECORDING;
            if (listener != null) listener.onRecord();
        }

        handleState();
    }

    private void handleState() {
        switch (type) {
            case SPEECH_TO_TEXT:
                // Starting a transcription clears the text left from the previous one.
                if (state == State.RECORDING) binding.scrollingText.setText("");

                binding.stopButton.setBackgroundResource(R.drawable.background_stop_button);
                binding.textViewTimer.setVisibility(View.GONE);

                binding.textViewListening.setText(state == State.RECORDING ? R.string.label_transcribing : R.string.label_hit_the_mic_transcribe);
                binding.waveformAnimationView.setVisibility(View.GONE);
                binding.waveformPlaceholder.setVisibility(View.GONE);
                binding.scrollingText.setVisibility(View.VISIBLE);

                break;
            case AUDIO_RECORDING:
                binding.textViewTimer.setVisibility(View.VISIBLE);
                binding.stopButton.setBackgroundResource(state == State.RECORDING ? R.drawable.background_stop_button : R.drawable.background_record_button);
                binding.waveformPlaceholder.setVisibility(state == State.RECORDING ? View.GONE : View.VISIBLE);
                // While recording, the text resets to 00:00 until the first timer tick overwrites
                // it; when stopped, it shows the ready label.
                binding.textViewTimer.setText(state == State.RECORDING ? "00:00" : getContext().getString(R.string.label_ready));
                binding.textViewListening.setText(state == State.RECORDING ? R.string.label_recording : R.string.label_listening);
                binding.waveformAnimationView.setVisibility(state == State.RECORDING ? View.VISIBLE : View.GONE);
                binding.scrollingText.setVisibility(View.GONE);
                break;
            case UNKNOWN:
                break;
        }

        // The icon is set for every type: a microphone when stopped, a stop icon when recording.
        binding.stopButton.setImageResource(state == State.STOPPED ? R.drawable.ic_microphone_filled : R.drawable.ic_stop);
    }

    public void startTimer() {
        // Resets the start time, so the first tick, posted at once, shows 00:00.
        startTime = System.currentTimeMillis();
        handler.post(updateTimeTask);
    }

    public void showRecordingWidget(State state) {
        type = Type.AUDIO_RECORDING;

        this.state = state;
        handleState();
        binding.stopButton.setVisibility(View.VISIBLE);
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.language.setVisibility(GONE);
    }

    public void showSpeechToTextWidget(OnClickListener onLanguageClickListener) {
        type = Type.SPEECH_TO_TEXT;

        // Speech-to-text always opens in the recording state, which clears the transcript.
        this.state = State.RECORDING;
        handleState();
        binding.stopButton.setVisibility(View.VISIBLE);
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.language.setVisibility(View.VISIBLE);
        binding.language.setOnClickListener(onLanguageClickListener);
    }

    public void setLocale(Locale locale) {
        // The root locale keeps upper-casing independent of the device locale. Example: a French
        // locale on an English device gives the name French and the code FR.
        String localeCode = locale.getLanguage().toUpperCase(Locale.ROOT);
        String localeName = locale.getDisplayLanguage();
        String label = getResources().getString(R.string.label_locale_format, localeName, localeCode);
        // The formatted label is parsed as HTML, so markup in the string resource shows as
        // styling.
        binding.language.setText(HtmlCompat.fromHtml(label, 0));
    }

    public void hide() {
        // Also stops the timer updates, but changes neither the state nor the listeners.
        handler.removeCallbacks(updateTimeTask);
        binding.getRoot().setVisibility(View.GONE);
    }

    public boolean isWidgetShown() {
        return binding.getRoot().getVisibility() == View.VISIBLE;
    }

    /**
     * Takes the same stop path as the action button, for callers that end recording themselves.
     */
    public void forceStop() {
        this.state = State.STOPPED;
        handler.removeCallbacks(updateTimeTask);
        if (onStopListener != null) onStopListener.onStop();
        handleState();
    }

    @Override
    public void setVisibility(int visibility) {
        // Visibility is managed only through the binding root, so any direct call fails at
        // runtime.
        throw new UnsupportedOperationException("Use showRecordingWidget() or showSpeechToTextWidget() instead");
    }

    public void setPartialText(List<String> text) {
        // The pieces are joined with no separator: Hel and lo show as Hello.
        binding.scrollingText.setText(String.join("", text));
    }

    public void setOnRecordingListener(OnRecordingListener listener) {
        this.listener = listener;
    }

    public void setOnStopListener(OnStopListener onStopListener) {
        this.onStopListener = onStopListener;
    }

    public interface OnStopListener {
        void onStop();
    }

    public interface OnRecordingListener {
        void onRecord();
    }

    public Type getType() {
        return type;
    }
}
