/*
 * Checks that CountryLookup.isTier1 asks the device's mobile country code before the default
 * locale. It uses a Robolectric mcc qualifier together with a temporarily swapped default locale.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers.country;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountryLookupTest {

    /**
     * MCC 262 is Germany; the US locale would count as tier 1 if the MCC were not asked first.
     */
    @Test
    @Config(qualifiers = "mcc262")
    public void theMobileCountryCodeDecidesBeforeTheLocale() {
        Locale previous = Locale.getDefault();
        // The default locale is process-wide. It is restored in the finally block even when the
        // assertion fails, so later tests do not inherit the US locale.
        Locale.setDefault(Locale.US);
        try {
            assertFalse(CountryLookup.isTier1(RuntimeEnvironment.getApplication()));
        } finally {
            Locale.setDefault(previous);
        }
    }
}
