// Stand-in for net.gotev:speech (not served here): speech to text over Android's SpeechRecognizer.
package net.gotev.speech;

import java.util.List;

public interface SupportedLanguagesListener {

    void onSupportedLanguages(List<String> supportedLanguages);

    void onNotSupported(UnsupportedReason reason);
}
