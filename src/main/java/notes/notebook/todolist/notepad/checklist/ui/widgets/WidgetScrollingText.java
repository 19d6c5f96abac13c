/*
 * Wraps one inflated text view that callers change only through setText; init keeps the font
 * padding and marks the text selected.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import notes.notebook.todolist.notepad.checklist.databinding.WidgetScrollingTextBinding;

public class WidgetScrollingText extends ConstraintLayout {


    private WidgetScrollingTextBinding binding;

    public WidgetScrollingText(Context context) {
        super(context);
        init();
    }

    public WidgetScrollingText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetScrollingText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        this.binding = WidgetScrollingTextBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.binding.text.setIncludeFontPadding(true);
        // A TextView has to be selected before marquee ellipsizing will scroll, so any marquee set
        // in the layout runs without needing focus.
        this.binding.text.setSelected(true);
    }

    public void setText(String text) {
        binding.text.setText(text);
    }

}
