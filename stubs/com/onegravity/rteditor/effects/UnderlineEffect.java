// Stand-in for the rich-text editor com.onegravity.rteditor (android-rteditor, not served here).
package com.onegravity.rteditor.effects;

import android.text.style.UnderlineSpan;

public class UnderlineEffect extends Effect<Boolean, UnderlineSpan> {

    UnderlineEffect() {
        super(UnderlineSpan.class, value -> new UnderlineSpan(), span -> true);
    }
}
