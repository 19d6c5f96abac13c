/*
 * A NestedScrollView whose touch scrolling can be switched off through the public isScrollable
 * flag. When the flag is false, both intercept and touch handling return false. Touches then reach
 * the children, and this view does not start a drag scroll.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class NonScrollableNestedScrollView extends NestedScrollView {

    /**
     * Read on every touch event, so changing it takes effect from the next event.
     */
    public boolean isScrollable = true;

    public NonScrollableNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public NonScrollableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        if (isScrollable) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        if (isScrollable) {
            return super.onTouchEvent(ev);
        }
        return false;
    }
}
