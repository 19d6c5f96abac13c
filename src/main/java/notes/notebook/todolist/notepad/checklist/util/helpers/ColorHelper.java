/*
 * Color utilities that darken or brighten a color and map a note background color back to its
 * display name.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import android.content.res.Resources;
import android.graphics.Color;

import androidx.annotation.Nullable;

import notes.notebook.todolist.notepad.checklist.R;

public class ColorHelper
{
    public static int colorIntensity(int color, float value)
    {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only brightness is scaled. A value of 0.8 with factor 0.5 ends at 0.4. HSVToColor pins
        // out-of-range results and returns an opaque color, so any alpha is dropped.
        hsv[2] *= value;
        return Color.HSVToColor(hsv);
    }

    @Nullable
    public static String resolveNoteColorName(Resources res, int color)
    {
        String colorName = null;
        int[] colorArray = res.getIntArray(R.array.note_background_colors);
        String[] colorNames = res.getStringArray(R.array.note_background_colors_names);

        // The two resource arrays are parallel, so the names array must be at least as long as the
        // colors array. The first exact match wins, and null is returned when nothing matches.
        for (int i = 0; i < colorArray.length; i++)
        {
            if (colorArray[i] == color)
            {
                colorName = colorNames[i];
                break;
            }
        }

        return colorName;
    }
}
