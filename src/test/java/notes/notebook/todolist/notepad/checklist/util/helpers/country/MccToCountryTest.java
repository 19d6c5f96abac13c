/*
 * Checks MccToCountry.getCountryCode: the two codes 234 and 235 both give "gb", while 0 and the
 * unlisted 999 give null rather than some default country.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MccToCountryTest {

    @Test
    public void sharedCodesMapToOneCountryAndUnknownOrZeroGiveNull() {
        assertEquals("gb", MccToCountry.getCountryCode(234));
        assertEquals("gb", MccToCountry.getCountryCode(235));
        // Zero is treated like any unknown code, not as a valid entry.
        assertNull(MccToCountry.getCountryCode(0));
        assertNull(MccToCountry.getCountryCode(999));
    }
}
