// Stand-in for net.gotev:speech (not served here): speech to text over Android's SpeechRecognizer.
package net.gotev.speech;

public enum UnsupportedReason {
    GOOGLE_APP_NOT_FOUND,
    EMPTY_SUPPORTED_LANGUAGES
}
