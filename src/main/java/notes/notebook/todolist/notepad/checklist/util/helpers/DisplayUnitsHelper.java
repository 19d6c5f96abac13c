package notes.notebook.todolist.notepad.checklist.util.helpers;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayUnitsHelper
{

    /**
     * Converts dp to pixels
     * @param dp value to convert
     * @return pixels number
     */
    public static int dpToPx(int dp)
    {
        // dp times density, truncated. For example, 10 dp at density 2.75 gives 27. Uses system resources, not a context's configuration.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return (int)(dp * dm.density);
    }

    /**
     * Converts sp to pixels
     * @param sp value to convert
     * @return pixels number
     */
    public static int spToPx(int sp)
    {
        return (int)(sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    /**
     * Converts pixels to sp
     * @param pixels number to convert
     * @return sp value
     */
    public static float pxToSp(Integer pixels)
    {
        // The argument is unboxed, so it must not be null.
        return pixels / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }
}
