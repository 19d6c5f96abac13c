// Stand-in for the rich-text editor com.onegravity.rteditor (android-rteditor, not served here).
package com.onegravity.rteditor.effects;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

public class ItalicEffect extends Effect<Boolean, StyleSpan> {

    ItalicEffect() {
        super(StyleSpan.class, value -> new StyleSpan(Typeface.ITALIC), span -> true);
    }

    @Override
    protected boolean isOwn(StyleSpan span) {
        return span.getStyle() == Typeface.ITALIC;
    }
}
