package notes.notebook.todolist.notepad.checklist.services;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import net.gotev.speech.Speech;

/**
 * The speech-to-text language, kept in the "preferences" file as a language tag. It falls back
 * to the device locale. This is not the UI language.
 */
public class LocaleService {

    private static final String KEY_SPEECH_LOCALE = "key_speech_locale";

    private final SharedPreferences sharedPreferences;
    private final MutableLiveData<Locale> localeLiveData;

    public LocaleService(Context context) {
        this.sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String tag = sharedPreferences.getString(KEY_SPEECH_LOCALE, null);
        this.localeLiveData = new MutableLiveData<>(tag != null ? Locale.forLanguageTag(tag) : Locale.getDefault());
    }

    /**
     * The editor asks for this right after Speech.init, so the stored choice is handed to the
     * recogniser here too.
     */
    public LiveData<Locale> localeLiveData() {
        Speech.getInstance().setLocale(localeLiveData.getValue());
        return localeLiveData;
    }

    /**
     * Turns the recogniser's language tags into locales, without duplicates, sorted by display
     * name.
     */
    public List<Locale> listSupportedLocales(List<String> languageTags) {
        LinkedHashSet<Locale> locales = new LinkedHashSet<>();
        for (String tag : languageTags) {
            locales.add(Locale.forLanguageTag(tag));
        }
        List<Locale> sorted = new ArrayList<>(locales);
        sorted.sort(Comparator.comparing(Locale::getDisplayName));
        return sorted;
    }

    /**
     * Called from the editor's locale sheet, while Speech is initialised.
     */
    public void setLocale(Locale locale) {
        sharedPreferences.edit().putString(KEY_SPEECH_LOCALE, locale.toLanguageTag()).apply();
        localeLiveData.setValue(locale);
        Speech.getInstance().setLocale(locale);
    }
}
