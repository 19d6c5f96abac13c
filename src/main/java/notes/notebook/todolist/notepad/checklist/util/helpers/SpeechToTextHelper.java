/*
 * Wraps the gotev Speech singleton for voice input: it checks the microphone permission, starts
 * listening, and forwards the library's delegate events to single-method callbacks supplied by the
 * caller. startSpeechToText is the permission-gated entry, showSpeechToText starts listening
 * directly, and stopSpeechToText ends it. The language lookup answers with an empty list when
 * recognition is not supported.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import android.Manifest;
import android.speech.tts.TextToSpeech;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;
import java.util.List;

import net.gotev.speech.Speech;
import net.gotev.speech.SpeechDelegate;
import net.gotev.speech.SupportedLanguagesListener;
import net.gotev.speech.UnsupportedReason;

public class SpeechToTextHelper {

    public static void startSpeechToText(AppCompatActivity activity, SpeechToTextStartCallback startCallback, SpeechToTextResultCallback resultCallback, SpeechToTextPartialResultsCallback partialResultsCallback, SpeechToTextErrorCallback errorCallback) {
        // Listening starts only from PermissionHelper's grant callback for RECORD_AUDIO, and what
        // happens on denial is left to that helper.
        PermissionHelper.checkPermissions(activity, Manifest.permission.RECORD_AUDIO, () -> showSpeechToText(startCallback, resultCallback, partialResultsCallback, errorCallback));
    }

    public static void getSupportedLanguages(LanguagesListener listener) {
        Speech.getInstance().getSupportedSpeechToTextLanguages(new SupportedLanguagesListener() {
            @Override
            public void onSupportedLanguages(List<String> supportedLanguages) {
                listener.onLanguages(supportedLanguages);
            }

            @Override
            public void onNotSupported(UnsupportedReason reason) {
                // The reason is dropped, so callers treat unsupported recognition and an empty
                // language list the same way.
                listener.onLanguages(Collections.emptyList());
            }
        });
    }

    public static void showSpeechToText(SpeechToTextStartCallback startCallback, SpeechToTextResultCallback resultCallback, SpeechToTextPartialResultsCallback partialResultsCallback, SpeechToTextErrorCallback errorCallback) {
        try {
            Speech.getInstance().setTextToSpeechQueueMode(TextToSpeech.QUEUE_FLUSH);
            Speech.getInstance().startListening(new SpeechDelegate() {

                @Override
                public void onStartOfSpeech() {
                    startCallback.onSpeechToTextStart();
                }

                // Volume level changes are not forwarded to any callback.
                @Override
                public void onSpeechRmsChanged(float value) {
                }

                @Override
                public void onSpeechPartialResults(List<String> results) {
                    partialResultsCallback.onSpeechToTextPartialResults(results);
                }

                @Override
                public void onSpeechResult(String result) {
                    resultCallback.onSpeechToTextResult(result);
                }
            });
        } catch (Exception ex) {
            // If starting fails, the caller is told first through the error callback, and then the
            // exception is logged.
            errorCallback.onSpeechToTextError(ex);
            CrashlyticsHelper.logException(ex);
        }
    }

    public static void stopSpeechToText(SpeechToTextStopCallback stopCallback) {
        Speech.getInstance().stopListening();
        // The stop callback runs as soon as stopListening returns.
        stopCallback.onSpeechToTextStop();
    }

    public interface SpeechToTextStopCallback {
        void onSpeechToTextStop();
    }

    public interface LanguagesListener {
        void onLanguages(List<String> languages);
    }

    public interface SpeechToTextPartialResultsCallback {
        void onSpeechToTextPartialResults(List<String> results);
    }

    public interface SpeechToTextResultCallback {
        void onSpeechToTextResult(String result);
    }

    public interface SpeechToTextStartCallback {
        void onSpeechToTextStart();
    }

    public interface SpeechToTextErrorCallback {
        /**
         * Receives any exception thrown while starting to listen.
         */
        void onSpeechToTextError(Throwable ex);
    }
}
