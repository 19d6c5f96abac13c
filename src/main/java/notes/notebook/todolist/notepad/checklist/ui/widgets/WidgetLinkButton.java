/*
 * Shows a tappable row with a label, an icon and an optional background tint, each taken from
 * custom XML attributes. Every constructor goes through init, which inflates the layout before it
 * reads any attribute, so the binding exists by the time setOnClickListener is called. Clicks are
 * attached to the binding's root view instead of being handled by this container itself.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.databinding.WidgetLinkButtonBinding;

public class WidgetLinkButton extends ConstraintLayout {

    private WidgetLinkButtonBinding binding;

    public WidgetLinkButton(Context context) {
        super(context);
        init(null);
    }

    public WidgetLinkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public WidgetLinkButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        binding = WidgetLinkButtonBinding.inflate(LayoutInflater.from(getContext()), this, true);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WidgetLinkButton);

        // Each attribute is applied only when hasValue reports it, so any attribute left out keeps
        // whatever the inflated layout already shows.
        if (a.hasValue(R.styleable.WidgetLinkButton_wlb_label)) {
            binding.label.setText(a.getString(R.styleable.WidgetLinkButton_wlb_label));
        }
        if (a.hasValue(R.styleable.WidgetLinkButton_wlb_icon)) {
            binding.icon.setImageResource(a.getResourceId(R.styleable.WidgetLinkButton_wlb_icon, 0));
        }

        if (a.hasValue(R.styleable.WidgetLinkButton_wlb_background)) {
            // The fallback color 0 is never used, because hasValue was checked first; the one
            // color becomes a tint for every state of the root view.
            binding.getRoot().setBackgroundTintList(ColorStateList.valueOf(a.getColor(R.styleable.WidgetLinkButton_wlb_background, 0)));
        }

        // The TypedArray goes back to the pool here and must not be read after this call.
        a.recycle();
    }


    /**
     * Overridden so callers who set a listener on this view reach the inflated root, which is what
     * receives the touches.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        binding.getRoot().setOnClickListener(onClickListener);
    }


}
