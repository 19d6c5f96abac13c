/*
 * Toggles strike-through on a TextView by setting or clearing only STRIKE_THRU_TEXT_FLAG, so other
 * paint flags stay as they were.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import android.graphics.Paint;
import android.widget.TextView;

public class TextFormattingHelper {

    public static void strikethrough(final TextView textView, final boolean strikethrough) {
        textView.setPaintFlags(strikethrough
                ? textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                : textView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
    }
}
