// Stand-in for the rich-text editor com.onegravity.rteditor (android-rteditor, not served here).
// Sizes are in px.
package com.onegravity.rteditor.effects;

import android.text.style.AbsoluteSizeSpan;

public class AbsoluteSizeEffect extends Effect<Integer, AbsoluteSizeSpan> {

    AbsoluteSizeEffect() {
        super(AbsoluteSizeSpan.class, AbsoluteSizeSpan::new, AbsoluteSizeSpan::getSize);
    }
}
