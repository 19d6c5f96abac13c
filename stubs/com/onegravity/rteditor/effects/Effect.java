// Stand-in for the rich-text editor com.onegravity.rteditor (android-rteditor, not served here).
// An effect is one kind of character span on an RTEditText's text (C, the span class) with its
// value (V: true for on/off effects, a size, colour or font family otherwise).
package com.onegravity.rteditor.effects;

import android.text.Spannable;
import android.text.Spanned;

import com.onegravity.rteditor.RTEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Effect<V, C> {

    private final Class<C> spanClass;
    private final Function<V, C> newSpan;
    private final Function<C, V> valueOf;

    protected Effect(Class<C> spanClass, Function<V, C> newSpan, Function<C, V> valueOf) {
        this.spanClass = spanClass;
        this.newSpan = newSpan;
        this.valueOf = valueOf;
    }

    /** Whether a span of the class is this effect's (bold and italic share StyleSpan). */
    protected boolean isOwn(C span) {
        return true;
    }

    /** With an empty selection this looks at the spans touching the cursor. */
    public boolean existsInSelection(RTEditText editor) {
        return !spansInSelection(editor).isEmpty();
    }

    public List<V> valuesInSelection(RTEditText editor) {
        List<V> values = new ArrayList<>();
        for (C span : spansInSelection(editor)) {
            values.add(valueOf.apply(span));
        }
        return values;
    }

    /**
     * Sets the value on the selection, cutting this effect's spans around it; null or false only
     * removes the effect there. On an empty selection the value applies to the text typed next.
     */
    public void applyToSelection(RTEditText editor, V value) {
        Spannable text = editor.getText();
        int start = Math.min(editor.getSelectionStart(), editor.getSelectionEnd());
        int end = Math.max(editor.getSelectionStart(), editor.getSelectionEnd());
        if (text == null || start < 0) {
            return;
        }
        for (C span : spansInSelection(editor)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            V old = valueOf.apply(span);
            text.removeSpan(span);
            if (spanStart < start) {
                text.setSpan(newSpan.apply(old), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (spanEnd > end) {
                text.setSpan(newSpan.apply(old), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (value != null && !Boolean.FALSE.equals(value)) {
            text.setSpan(newSpan.apply(value), start, end,
                    start == end ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    private List<C> spansInSelection(RTEditText editor) {
        List<C> spans = new ArrayList<>();
        Spannable text = editor.getText();
        int start = Math.min(editor.getSelectionStart(), editor.getSelectionEnd());
        int end = Math.max(editor.getSelectionStart(), editor.getSelectionEnd());
        if (text == null || start < 0) {
            return spans;
        }
        for (C span : text.getSpans(start, end, spanClass)) {
            if (isOwn(span)) {
                spans.add(span);
            }
        }
        return spans;
    }
}
