package notes.notebook.todolist.notepad.checklist.ui.widgets.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.databinding.WidgetDrawerSwitchItemBinding;

/**
 * Drawer row with an icon, a label and a switch, set from the wdsi_icon, wdsi_content and
 * wdsi_checked attributes. A tap on the row is forwarded to the switch with performClick, which
 * toggles it and then runs the listener set on the switch. So the listener fires for taps on both
 * the row and the switch, always after the switch has changed, and getSwitchState then returns the
 * new value.
 */
public class WidgetDrawerSwitchItem extends ConstraintLayout {

    private WidgetDrawerSwitchItemBinding binding;

    public WidgetDrawerSwitchItem(Context context) {
        super(context);
        init(null);
    }

    public WidgetDrawerSwitchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public WidgetDrawerSwitchItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        binding = WidgetDrawerSwitchItemBinding.inflate(LayoutInflater.from(getContext()), this, true);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.WidgetDrawerSwitchItem);

        binding.imageView.setImageDrawable(array.getDrawable(R.styleable.WidgetDrawerSwitchItem_wdsi_icon));
        binding.content.setText(array.getString(R.styleable.WidgetDrawerSwitchItem_wdsi_content));
        // Starts unchecked when wdsi_checked is absent or attrs is null.
        binding.switchComponent.setChecked(array.getBoolean(R.styleable.WidgetDrawerSwitchItem_wdsi_checked, false));

        array.recycle();
    }

    public boolean getSwitchState() {
        return binding.switchComponent.isChecked();
    }

    public void setSwitchState(boolean checked) {
        binding.switchComponent.setChecked(checked);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The given listener goes on the switch, not on this row, and row taps are forwarded to
        // it; with null, taps still toggle the switch but nothing is called.
        binding.getRoot().setOnClickListener(this::onClick);
        binding.switchComponent.setOnClickListener(l);
    }

    private void onClick(View view) {
        binding.switchComponent.performClick();
    }
}
