/*
 * A FrameLayout that inflates an image-and-text button and fills it from XML attributes for text,
 * icon and background. The text size is fixed at 16. setText and setImageResource change the text
 * and icon after creation.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.databinding.WidgetBottomSheetButtonBinding;

public class WidgetBottomSheetButton extends FrameLayout {

	private WidgetBottomSheetButtonBinding binding;

	public WidgetBottomSheetButton(Context context) {
		super(context);
		init(null);
	}

	public WidgetBottomSheetButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public WidgetBottomSheetButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void init(@Nullable AttributeSet attrs) {
		// Attached to this frame, so the bound views become its children.
		binding = WidgetBottomSheetButtonBinding.inflate(LayoutInflater.from(getContext()), this, true);
		TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.WidgetBottomSheetButton);

		binding.wbsbText.setText(attributes.getString(R.styleable.WidgetBottomSheetButton_wbsb_text));
		// setTextSize with a plain float uses scaled pixels; this overrides any size set in the
		// inflated layout.
		binding.wbsbText.setTextSize(16);
		// A missing icon or background attribute yields resource id 0.
		binding.wbsbImage.setImageResource(attributes.getResourceId(R.styleable.WidgetBottomSheetButton_wbsb_icon, 0));
		binding.wbsbImage.setBackgroundResource(attributes.getResourceId(R.styleable.WidgetBottomSheetButton_wbsb_background, 0));

		attributes.recycle();
	}

	public void setText(String text) {
		binding.wbsbText.setText(text);
	}

	public void setImageResource(int iconResId) {
		binding.wbsbImage.setImageResource(iconResId);
	}
}
