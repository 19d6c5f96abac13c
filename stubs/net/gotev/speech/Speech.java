// Stand-in for net.gotev:speech (not served here): speech to text over Android's SpeechRecognizer.
// As in the library, stopping or an error ends the session with the partial results so far as the
// result.
package net.gotev.speech;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A single instance per context runs one SpeechRecognizer session at a time. startListening
 * creates the recognizer on first use, clears the stored partial results and keeps the delegate,
 * and the Listener passes volume changes and non-empty partial results on to it. A session hands
 * over a result at most once, since onResults, onError and stopListening each take the delegate
 * and clear it first. On success the result is the first recognised match, or an empty string when
 * there is none.
 */
public class Speech {

    private static Speech instance;

    private final Context context;
    private final String callingPackage;
    private Locale locale = Locale.getDefault();
    private SpeechRecognizer recognizer;
    private SpeechDelegate delegate;
    private List<String> partialResults = new ArrayList<>();

    private Speech(Context context, String callingPackage) {
        this.context = context;
        this.callingPackage = callingPackage;
    }

    /** Called with another context (a new activity), it starts over with that one. */
    public static synchronized Speech init(Context context, String callingPackage) {
        if (instance == null || instance.context != context) {
            if (instance != null) {
                instance.shutdown();
            }
            instance = new Speech(context, callingPackage);
        }
        return instance;
    }

    public static synchronized Speech getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Speech recognition has not been initialized! call init method first!");
        }
        return instance;
    }

    public synchronized void shutdown() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        delegate = null;
        instance = null;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /** Text-to-speech is not used by the app, so there is no queue to set. */
    public void setTextToSpeechQueueMode(int mode) {
    }

    /**
     * Asks the voice-search app for its languages with the ordered broadcast RecognizerIntent
     * defines; an empty answer means speech to text is not supported.
     */
    public void getSupportedSpeechToTextLanguages(SupportedLanguagesListener listener) {
        Intent intent = RecognizerIntent.getVoiceDetailsIntent(context);
        if (intent == null) {
            listener.onNotSupported(UnsupportedReason.GOOGLE_APP_NOT_FOUND);
            return;
        }
        context.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = getResultExtras(true);
                ArrayList<String> languages = extras.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
                if (languages == null || languages.isEmpty()) {
                    listener.onNotSupported(UnsupportedReason.EMPTY_SUPPORTED_LANGUAGES);
                } else {
                    listener.onSupportedLanguages(languages);
                }
            }
        }, null, Activity.RESULT_OK, null, null);
    }

    public synchronized void startListening(SpeechDelegate delegate) {
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(new Listener());
        }
        this.delegate = delegate;
        partialResults = new ArrayList<>();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.toLanguageTag())
                .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, callingPackage);
        recognizer.startListening(intent);
        delegate.onStartOfSpeech();
    }

    public synchronized void stopListening() {
        if (recognizer != null) {
            recognizer.cancel();
        }
        finish();
    }

    /** Hands the partial results so far to the delegate as the result and ends the session. */
    private synchronized void finish() {
        SpeechDelegate current = delegate;
        delegate = null;
        if (current != null) {
            current.onSpeechResult(String.join(" ", partialResults).trim());
        }
    }

    private class Listener implements RecognitionListener {

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            if (delegate != null) delegate.onSpeechRmsChanged(rmsdB);
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onError(int error) {
            finish();
        }

        @Override
        public void onResults(Bundle results) {
            List<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            SpeechDelegate current = delegate;
            delegate = null;
            if (current != null) {
                current.onSpeechResult(matches == null || matches.isEmpty() ? "" : matches.get(0));
            }
        }

        @Override
        public void onPartialResults(Bundle partial) {
            List<String> matches = partial.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (matches != null && !matches.isEmpty() && delegate != null) {
                partialResults = matches;
                delegate.onSpeechPartialResults(matches);
            }
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
