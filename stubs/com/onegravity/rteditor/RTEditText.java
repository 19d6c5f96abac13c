// Stand-in for the rich-text editor com.onegravity.rteditor (android-rteditor, not served here).
// The editor of rich text: HTML in and out through android.text.Html, plus the undo and redo history
// that RTManager drives.
package com.onegravity.rteditor;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.onegravity.rteditor.api.format.RTFormat;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RTEditText extends AppCompatEditText {

    private static final int MAX_UNDO_STEPS = 50;
    private static final Pattern PARAGRAPH_BREAK = Pattern.compile("</p>\\n<p dir=\"(ltr|rtl)\">");
    private static final Pattern PARAGRAPH_START = Pattern.compile("^<p dir=\"(ltr|rtl)\">");
    private static final Pattern PARAGRAPH_END = Pattern.compile("</p>\\n$");
    /** Html writes font sizes as spans it cannot read back; they are turned into tags of our own. */
    private static final Pattern SPAN_TAG = Pattern.compile("<span style=\"font-size:(\\d+)px\";?>|<span\\b[^>]*>|</span>");
    private static final String SIZE_TAG = "rtsize";

    RTManager manager;
    private final Deque<Snapshot> undoStack = new ArrayDeque<>();
    private final Deque<Snapshot> redoStack = new ArrayDeque<>();
    private boolean recording;

    public RTEditText(Context context) {
        super(context);
        init();
    }

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        recording = true;
        // Every text change pushes its own snapshot here. The library's undo history instead
        // merges changes that follow each other within a short time into one step, so undo here
        // goes back a single edit at a time.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (recording) {
                    saveUndoState();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Loads the content (HTML when rich) and starts a new undo history. */
    public void setRichTextEditing(boolean useRichTextEditing, String content) {
        String text = content == null ? "" : content;
        recording = false;
        if (useRichTextEditing) {
            SpannableStringBuilder spanned = fromHtml(text);
            while (spanned.length() > 0 && spanned.charAt(spanned.length() - 1) == '\n') {
                spanned.delete(spanned.length() - 1, spanned.length());
            }
            setText(spanned);
        } else {
            setText(text);
        }
        recording = true;
        undoStack.clear();
        redoStack.clear();
    }

    public String getText(RTFormat format) {
        Editable text = getText();
        if (text == null) {
            return "";
        }
        return format == RTFormat.HTML ? toHtml(text) : text.toString();
    }

    /**
     * The text's HTML without Html's paragraph wrapper: line breaks are <br>, a paragraph break is
     * <br><br>.
     */
    private static String toHtml(Spanned text) {
        String html = Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
        html = PARAGRAPH_BREAK.matcher(html).replaceAll("<br><br>");
        html = PARAGRAPH_START.matcher(html).replaceFirst("");
        return PARAGRAPH_END.matcher(html).replaceFirst("");
    }

    private SpannableStringBuilder fromHtml(String html) {
        Matcher matcher = SPAN_TAG.matcher(html);
        StringBuilder source = new StringBuilder();
        Deque<String> closingTags = new ArrayDeque<>();
        while (matcher.find()) {
            String tag;
            if (matcher.group(1) != null) {
                tag = "<" + SIZE_TAG + matcher.group(1) + ">";
                closingTags.push("</" + SIZE_TAG + matcher.group(1) + ">");
            } else if (matcher.group().startsWith("</")) {
                tag = closingTags.isEmpty() ? matcher.group() : closingTags.pop();
            } else {
                tag = matcher.group();
                closingTags.push("</span>");
            }
            matcher.appendReplacement(source, Matcher.quoteReplacement(tag));
        }
        matcher.appendTail(source);
        float density = getResources().getDisplayMetrics().density;
        // The explicit body keeps a size tag at the very start from becoming the document root,
        // which would end it only at the end of the text.
        return new SpannableStringBuilder(Html.fromHtml("<html><body>" + source + "</body></html>",
                Html.FROM_HTML_MODE_LEGACY, null,
                (opening, tag, output, xmlReader) -> {
                    if (!tag.startsWith(SIZE_TAG)) {
                        return;
                    }
                    if (opening) {
                        output.setSpan(new SizeStart(), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
                        return;
                    }
                    SizeStart[] starts = output.getSpans(0, output.length(), SizeStart.class);
                    if (starts.length == 0) {
                        return;
                    }
                    SizeStart last = starts[starts.length - 1];
                    int start = output.getSpanStart(last);
                    output.removeSpan(last);
                    int px = Math.round(Integer.parseInt(tag.substring(SIZE_TAG.length())) * density);
                    if (start < output.length()) {
                        output.setSpan(new AbsoluteSizeSpan(px), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }));
    }

    void saveUndoState() {
        undoStack.push(snapshot());
        if (undoStack.size() > MAX_UNDO_STEPS) {
            undoStack.removeLast();
        }
        redoStack.clear();
    }

    void undo() {
        if (!undoStack.isEmpty()) {
            redoStack.push(snapshot());
            restore(undoStack.pop());
        }
    }

    void redo() {
        if (!redoStack.isEmpty()) {
            undoStack.push(snapshot());
            restore(redoStack.pop());
        }
    }

    private Snapshot snapshot() {
        return new Snapshot(getText(RTFormat.HTML), getSelectionStart(), getSelectionEnd());
    }

    private void restore(Snapshot snapshot) {
        recording = false;
        setText(fromHtml(snapshot.html));
        int length = length();
        setSelection(Math.min(snapshot.selectionStart, length), Math.min(snapshot.selectionEnd, length));
        recording = true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && manager != null) {
            manager.onEditorFocused(this);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (manager != null && hasFocus()) {
            manager.updateToolbars(this);
        }
    }

    private static final class SizeStart {
    }

    private static final class Snapshot {
        final String html;
        final int selectionStart;
        final int selectionEnd;

        Snapshot(String html, int selectionStart, int selectionEnd) {
            this.html = html;
            this.selectionStart = selectionStart;
            this.selectionEnd = selectionEnd;
        }
    }
}
