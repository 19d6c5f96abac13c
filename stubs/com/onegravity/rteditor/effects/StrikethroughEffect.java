// Stand-in for the rich-text editor com.onegravity.rteditor (android-rteditor, not served here).
package com.onegravity.rteditor.effects;

import android.text.style.StrikethroughSpan;

public class StrikethroughEffect extends Effect<Boolean, StrikethroughSpan> {

    StrikethroughEffect() {
        super(StrikethroughSpan.class, value -> new StrikethroughSpan(), span -> true);
    }
}
