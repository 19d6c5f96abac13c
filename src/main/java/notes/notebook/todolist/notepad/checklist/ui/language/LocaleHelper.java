package notes.notebook.todolist.notepad.checklist.ui.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's UI language. Applied to the given context's resources at once, before its views are
 * inflated, so no recreate is needed.
 */
public class LocaleHelper {

    public static void setApplicationLocale(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
