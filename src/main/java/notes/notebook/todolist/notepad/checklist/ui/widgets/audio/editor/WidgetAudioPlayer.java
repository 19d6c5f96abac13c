/*
 * Plays one audio file with play/pause, 5-second rewind and forward, a seek bar mirrored onto a
 * waveform, and elapsed and total times. init creates the MediaPlayer and wires every control, and
 * setAudioPath then loads a file into it synchronously. Most state changes end in setUIState,
 * which sets the play button and the seek bar's range from the player. A ticker refreshes the
 * progress and the elapsed time every 1000 ms. After release the player field is null, and from
 * then on the ticker stops and setUIState shows the idle state.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.audio.editor;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Locale;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.databinding.WidgetAudioPlayerAltBinding;

public class WidgetAudioPlayer extends ConstraintLayout implements Pausable {

    private WidgetAudioPlayerAltBinding binding;
    /**
     * Set to null by release; the null checks in pause, release, setUIState and the ticker depend
     * on this.
     */
    private MediaPlayer mediaPlayer;
    private OnPausableStateChangedListener onPausableStateChangedListener;

    public WidgetAudioPlayer(Context context) {
        super(context);
        init(context);
    }

    public WidgetAudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WidgetAudioPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context ctx) {
        binding = WidgetAudioPlayerAltBinding.inflate(LayoutInflater.from(ctx), this, true);

        mediaPlayer = new MediaPlayer();
        // Both bars take the duration in milliseconds as their maximum, so progress values are
        // positions in milliseconds.
        mediaPlayer.setOnPreparedListener(mediaPlayer -> {
            binding.seekBarPlay.setMax(this.mediaPlayer.getDuration());
            binding.waveformSeekBar.setMaxProgress(this.mediaPlayer.getDuration());
            setUIState();
        });
        // Once a seek finishes, the bar moves to the position the player actually reached.
        mediaPlayer.setOnSeekCompleteListener(mediaPlayer -> {
            binding.seekBarPlay.setProgress(this.mediaPlayer.getCurrentPosition());
            setUIState();
        });
        // Once the file ends, the button shows play again even though isPlaying is already false.
        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
            binding.play.setImageResource(R.drawable.ic_play);
            binding.play.setBackgroundResource(R.drawable.background_play_button);
            setUIState();
        });

        binding.seekBarPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only a drag by the user seeks. Progress set in code, such as by the ticker,
                // would otherwise cause seeks of its own.
                if (fromUser)
                    mediaPlayer.seekTo(progress);

                // Runs for every change, from code or from the user, so the waveform always
                // follows the bar.
                binding.waveformSeekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Refreshes the bar and the elapsed time, then schedules itself again 1000 ms later, even
        // while paused. Once release has nulled the player it stops scheduling, so the loop ends.
        Runnable progressTicker = new Runnable() {
            public void run() {
                if (mediaPlayer != null) {
                    binding.seekBarPlay.setProgress(mediaPlayer.getCurrentPosition());
                    binding.seekBarPlay.postDelayed(this, 1000);
                    setCurrentTime();
                }
            }
        };
        binding.seekBarPlay.postDelayed(progressTicker, 1000);


        binding.play.setOnClickListener(v -> togglePlayerState());

        binding.rewind.setOnClickListener(v -> {
            // The target is the current position minus 5000 ms, for example 3000 gives -2000; the
            // player handles the limits.
            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 5000);
            setUIState();
        });

        binding.forward.setOnClickListener(v -> {
            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 5000);
            setUIState();
        });


        // Draws the starting state before any file is loaded.
        setUIState();
    }


    @Override
    public void pause() {

        // Does nothing unless the file is playing, and tells no listener, so other players are
        // left alone.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setUIState();
        }

    }

    @Override
    public void release() {
        if (mediaPlayer != null) {

            // Stops only while playing, then frees the player and nulls the field, so a second
            // call does nothing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            mediaPlayer.release();
            mediaPlayer = null;

        }
    }

    /**
     * Turns the position in milliseconds into minutes and seconds. For example, 125000 ms is 125
     * s, which shows as "02:05". Minutes are not wrapped, so 3725000 ms shows "62:05".
     */
    private void setCurrentTime() {
        binding.currentTime.setText(String.format(Locale.getDefault(), "%02d:%02d",
                mediaPlayer.getCurrentPosition() / 1000 / 60,
                (mediaPlayer.getCurrentPosition() / 1000) % 60));
    }

    public void setOnPlayerStateChangedListener(OnPausableStateChangedListener listener) {
        this.onPausableStateChangedListener = listener;
    }

    public void setOnDeleteListener(View.OnClickListener onDeleteListener) {
        binding.delete.setOnClickListener(onDeleteListener);
    }

    public void setOnShareListener(View.OnClickListener onShareListener) {
        binding.share.setOnClickListener(onShareListener);
    }

    /**
     * The listener is called only after a start, so the adapter can pause the other players;
     * pausing tells no one.
     */
    private void togglePlayerState() {

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();

            if (onPausableStateChangedListener != null) {
                onPausableStateChangedListener.onPlayerStateChanged(this);
            }
        }
        setUIState();
    }

    /**
     * With a player, the button and the bar's range follow its state. After release the waveform
     * is hidden and the range drops to 0.
     */
    public void setUIState() {
        if (mediaPlayer != null) {
            binding.play.setBackgroundResource(mediaPlayer.isPlaying() ? R.drawable.background_pause_button : R.drawable.background_play_button);
            binding.play.setImageResource(mediaPlayer.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
            if (mediaPlayer.isPlaying())
                setCurrentTime();
            binding.seekBarPlay.setMax(mediaPlayer.getDuration());

        } else {
            binding.waveformSeekBar.setVisibility(View.GONE);
            binding.play.setImageResource(R.drawable.ic_play);
            binding.play.setBackgroundResource(R.drawable.background_play_button);
            binding.seekBarPlay.setMax(0);
        }

    }

    /**
     * filename is a name in the app's private files directory, resolved through getFileStreamPath.
     * Any failure is printed, and the row is cleared with its controls disabled until a file loads.
     */
    public void setAudioPath(String filename) {
        try {
            // Resetting first lets a player that already holds a file take a new source.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(getContext().getFileStreamPath(filename).getAbsolutePath());
            // Loads synchronously on the calling thread, so the duration is ready for the lines
            // below.
            mediaPlayer.prepare();

            // The waveform only shows the audio and follows seekBarPlay; it does not take touches.
            binding.waveformSeekBar.setEnabled(false);
            binding.waveformSeekBar.setSampleFrom(getContext().getFileStreamPath(filename).getAbsolutePath());

            // Uses the same minute:second format as setCurrentTime, for example 65000 ms gives
            // "01:05".
            binding.totalTime.setText(String.format(Locale.getDefault(), "%02d:%02d",
                    mediaPlayer.getDuration() / 1000 / 60,
                    (mediaPlayer.getDuration() / 1000) % 60));
            setControlsEnabled(true);

        } catch (Exception e) {
            e.printStackTrace();
            setControlsEnabled(false);
            binding.totalTime.setText("00:00");
            binding.currentTime.setText("00:00");
            binding.seekBarPlay.setProgress(0);
            binding.seekBarPlay.setMax(0);
        }

    }

    /**
     * The waveform is hidden rather than disabled, so a failed file shows no waveform.
     */
    private void setControlsEnabled(boolean enabled) {
        binding.play.setEnabled(enabled);
        binding.rewind.setEnabled(enabled);
        binding.forward.setEnabled(enabled);
        binding.seekBarPlay.setEnabled(enabled);
        binding.waveformSeekBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

}
