// Stand-in for the rich-text editor com.onegravity.rteditor (android-rteditor, not served here).
package com.onegravity.rteditor.effects;

import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Effects {

    public static final BoldEffect BOLD = new BoldEffect();
    public static final ItalicEffect ITALIC = new ItalicEffect();
    public static final UnderlineEffect UNDERLINE = new UnderlineEffect();
    public static final StrikethroughEffect STRIKETHROUGH = new StrikethroughEffect();
    public static final Effect<Boolean, SuperscriptSpan> SUPERSCRIPT =
            new Effect<>(SuperscriptSpan.class, value -> new SuperscriptSpan(), span -> true);
    public static final Effect<Boolean, SubscriptSpan> SUBSCRIPT =
            new Effect<>(SubscriptSpan.class, value -> new SubscriptSpan(), span -> true);
    public static final AbsoluteSizeEffect FONTSIZE = new AbsoluteSizeEffect();
    public static final Effect<Integer, ForegroundColorSpan> FONTCOLOR =
            new Effect<>(ForegroundColorSpan.class, ForegroundColorSpan::new, ForegroundColorSpan::getForegroundColor);
    public static final Effect<Integer, BackgroundColorSpan> BGCOLOR =
            new Effect<>(BackgroundColorSpan.class, BackgroundColorSpan::new, BackgroundColorSpan::getBackgroundColor);
    public static final Effect<String, TypefaceSpan> TYPEFACE =
            new Effect<>(TypefaceSpan.class, TypefaceSpan::new, TypefaceSpan::getFamily);

    /**
     * This stub lists only character effects. The library's Effects also defines paragraph effects
     * such as bullets, numbering, indentation and alignment, and links.
     */
    public static final List<Effect<?, ?>> ALL_EFFECTS = Collections.unmodifiableList(Arrays.asList(
            BOLD, ITALIC, UNDERLINE, STRIKETHROUGH, SUPERSCRIPT, SUBSCRIPT, FONTSIZE, FONTCOLOR, BGCOLOR, TYPEFACE));

    private Effects() {
    }
}
