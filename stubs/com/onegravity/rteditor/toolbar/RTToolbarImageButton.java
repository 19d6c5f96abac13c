// Stand-in for the rich-text editor com.onegravity.rteditor (android-rteditor, not served here).
// A toolbar button with a checked state, for drawables with a state_checked look.
package com.onegravity.rteditor.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An ImageButton with a checked flag that adds Android's state_checked to its drawable state,
 * refreshing the drawable only when the flag changes.
 */
public class RTToolbarImageButton extends ImageButton {

    private static final int[] STATE_CHECKED = {android.R.attr.state_checked};

    private boolean checked;

    public RTToolbarImageButton(Context context) {
        super(context);
    }

    public RTToolbarImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTToolbarImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, STATE_CHECKED);
        }
        return state;
    }
}
