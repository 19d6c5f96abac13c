/*
 * Supplies the locale list for the picker and saves the user's choice, both through the app-wide
 * LocaleService taken from the App container. The list is the speech-to-text supported languages
 * passed through the service's listSupportedLocales.
 */
package notes.notebook.todolist.notepad.checklist.ui.editor.locale;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;
import java.util.Locale;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.services.LocaleService;
import notes.notebook.todolist.notepad.checklist.util.helpers.SpeechToTextHelper;

public class LocaleViewModel extends ViewModel {

    private final LocaleService localeService = App.getInstance().getContainer().localeService;
    private final MutableLiveData<List<Locale>> localesLiveData = new MutableLiveData<>();

    /**
     * Each call starts an asynchronous query and returns the same LiveData at once, which is empty
     * until the callback posts; postValue is used so the callback may run on any thread.
     */
    public LiveData<List<Locale>> getLocaleLiveData() {
        SpeechToTextHelper.getSupportedLanguages(supportedLocales -> {
            localesLiveData.postValue(localeService.listSupportedLocales(supportedLocales));
        });
        return localesLiveData;
    }

    public void setLocale(Locale locale) {
        localeService.setLocale(locale);
    }

}
