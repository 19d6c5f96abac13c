package notes.notebook.todolist.notepad.checklist.ui.widgets.text.rteditor.toolbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The editor's character toolbar (rte_toolbar_character in activity_note_editor). The library
 * toolbar binds the toolbar_* buttons and spinners that the layout nests inside it.
 */
public class HorizontalRTToolbar extends com.onegravity.rteditor.toolbar.HorizontalRTToolbar {

    public HorizontalRTToolbar(Context context) {
        super(context);
    }

    public HorizontalRTToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRTToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
