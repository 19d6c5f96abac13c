/*
 * Shows one reminder time as a pill, struck through when that time has already passed. The icon
 * and the text share one click listener for opening the reminder, and the delete view has its own.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import notes.notebook.todolist.notepad.checklist.databinding.WidgetReminderPillBinding;
import notes.notebook.todolist.notepad.checklist.util.helpers.DateHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.TextFormattingHelper;

public class WidgetReminderPill extends ConstraintLayout {

    private WidgetReminderPillBinding binding;


    public WidgetReminderPill(Context context) {
        super(context);
        init();
    }

    public WidgetReminderPill(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetReminderPill(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
       binding =  WidgetReminderPillBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }


    /**
     * value is compared with System.currentTimeMillis, so it is epoch milliseconds. The
     * strikethrough is decided only when this is called: a time one second ahead stays unstruck
     * until the value is set again.
     */
    public void setReminderValue(long value) {
        binding.text.setText(DateHelper.formatReminderTime(value));
        long currentTime = System.currentTimeMillis();

        TextFormattingHelper.strikethrough(binding.text, value < currentTime);
    }

    /**
     * The same listener goes on both views, so tapping either the icon or the text fires it.
     */
    public void setOnReminderClickListener(View.OnClickListener onClickListener) {
        binding.icon.setOnClickListener(onClickListener);
        binding.text.setOnClickListener(onClickListener);
    }

    public void setOnDeleteClickListener(View.OnClickListener onClickListener) {
        binding.delete.setOnClickListener(onClickListener);
    }

}
