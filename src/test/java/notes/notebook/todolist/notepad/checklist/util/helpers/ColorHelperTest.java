/*
 * Checks colorIntensity under a plain Application, which needs only the framework's Color class.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorHelperTest {

    /**
     * Halving the HSV value halves every channel of rgb(200, 100, 50), so hue and saturation stay.
     */
    @Test
    public void intensityScalesOnlyTheBrightness() {
        int darker = ColorHelper.colorIntensity(Color.rgb(200, 100, 50), 0.5f);

        // A tolerance of 1 absorbs rounding in the conversion through float HSV and back to whole
        // channels.
        assertEquals(100, Color.red(darker), 1);
        assertEquals(50, Color.green(darker), 1);
        assertEquals(25, Color.blue(darker), 1);
    }
}
