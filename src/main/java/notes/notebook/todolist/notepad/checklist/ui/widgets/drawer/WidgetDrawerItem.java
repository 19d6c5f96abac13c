package notes.notebook.todolist.notepad.checklist.ui.widgets.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.databinding.WidgetDrawerItemBinding;

/**
 * Single drawer row with an icon, a label and an optional counter badge, set from the wdi_icon,
 * wdi_content and wdi_counter XML attributes. setSelected restyles the row: bold text and the
 * active colors when selected, normal text and the inactive colors otherwise. setCount writes the
 * badge text.
 */
public class WidgetDrawerItem extends ConstraintLayout {

    private WidgetDrawerItemBinding binding;

    public WidgetDrawerItem(Context context) {
        super(context);
        init(null);
    }

    public WidgetDrawerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public WidgetDrawerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        binding = WidgetDrawerItemBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // When built from code attrs is null, so the icon and text are null and the counter stays
        // hidden.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.WidgetDrawerItem);

        binding.imageView.setImageDrawable(array.getDrawable(R.styleable.WidgetDrawerItem_wdi_icon));
        binding.content.setText(array.getString(R.styleable.WidgetDrawerItem_wdi_content));
        binding.counter.setVisibility(array.getBoolean(R.styleable.WidgetDrawerItem_wdi_counter, false)
                ? VISIBLE
                : GONE);
        // Applies the inactive style at creation so every row starts unselected.
        setSelected(false);

        // The TypedArray is recycled only after all three attributes have been read.
        array.recycle();
    }

    /**
     * Does not call super; the selected flag is set on the binding root, and the icon, text and
     * counter styles are updated to match.
     */
    @Override
    public void setSelected(boolean selected) {
        binding.content.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        binding.getRoot().setSelected(selected);
        binding.imageView.setColorFilter(selected ? getResources().getColor(R.color.text_color) : getResources().getColor(R.color.inactive_text_color));
        binding.counter.setTextColor(selected ? getResources().getColor(R.color.text_color) : getResources().getColor(R.color.inactive_text_color));
        binding.counter.setBackgroundResource(selected ? R.drawable.background_drawer_counter : R.drawable.background_drawer_counter_inactive);
    }

    public void setCount(Integer count) {
        // String.valueOf on an Integer turns a null count into the text "null".
        binding.counter.setText(String.valueOf(count));
    }
}
