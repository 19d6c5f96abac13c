/*
 * One test checking that setApplicationLocale switches the context's resource configuration and
 * the JVM default Locale in the same call. The plain Application keeps the app's own App class out
 * of the test.
 */
package notes.notebook.todolist.notepad.checklist.ui.language;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocaleHelperTest {

    @Test
    public void theContextsResourcesAndTheDefaultLocaleSwitchAtOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // The default Locale is JVM-wide, so it is saved and restored to keep later tests out of
        // German.
        Locale previous = Locale.getDefault();
        try {
            LocaleHelper.setApplicationLocale(context, "de");

            assertEquals("de", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals("de", Locale.getDefault().getLanguage());
        } finally {
            Locale.setDefault(previous);
        }
    }
}
