package notes.notebook.todolist.notepad.checklist.util.delegates;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

/**
 * Records from the microphone into an AAC (ADTS) file, the format the backup uploads as audio/aac.
 */
public class AudioAACRecorderDelegate {
    private MediaRecorder recorder;
    private File outputFile;

    public AudioAACRecorderDelegate() {
    }

    public void startRecording(File output) throws IOException {
        outputFile = output;
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(output.getAbsolutePath());
        recorder.prepare();
        recorder.start();
    }

    /**
     * The bare file name; the notes resolve it in the app's files directory.
     */
    public String getOutputFileName() {
        return outputFile != null ? outputFile.getName() : null;
    }

    /**
     * stop throws when nothing was recorded yet; that is logged and the recorder released anyway.
     */
    public void stopRecording() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Timber.e(e);
        } finally {
            recorder.release();
            recorder = null;
        }
    }
}
