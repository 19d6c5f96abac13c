/*
 * A FrameLayout that shows a label, an optional leading icon and an optional description line, all
 * configured from XML attributes. setSort and setFilter rewrite the label from the app's sort and
 * filter models, and setSort also rewrites the icon. setCount writes a number into the
 * description. The description's visibility is set only in init, so setCount text shows only when
 * wd_description was true.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.models.Filter;
import notes.notebook.todolist.notepad.checklist.data.models.SortType;
import notes.notebook.todolist.notepad.checklist.databinding.WidgetDropDownBinding;

public class WidgetDropdown extends FrameLayout {

	private WidgetDropDownBinding binding;

	public WidgetDropdown(Context context) {
		super(context);
		init(null);
	}

	public WidgetDropdown(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public WidgetDropdown(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void init(@Nullable AttributeSet attrs) {
		binding = WidgetDropDownBinding.inflate(LayoutInflater.from(getContext()), this, true);
		TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.WidgetDropdown);

		binding.label.setText(attributes.getString(R.styleable.WidgetDropdown_wd_text));
		Drawable drawableStart = attributes.getDrawable(R.styleable.WidgetDropdown_wd_drawable_start);
		// Without a drawable attribute the icon is hidden; setSort later sets an image but never
		// changes visibility.
		if (drawableStart != null) {
			binding.drawableStart.setImageDrawable(drawableStart);
		} else {
			binding.drawableStart.setVisibility(View.GONE);
		}
		boolean hasDescription = attributes.getBoolean(R.styleable.WidgetDropdown_wd_description, false);
		binding.description.setVisibility(hasDescription ? View.VISIBLE : View.GONE);

		attributes.recycle();
	}

	/**
	 * Label and icon are chosen in two switches. For example, OLDEST gives the oldest string with
	 * ic_sort_date, and COLOR gives the color string with ic_color_palette. A null sortType fails
	 * at the switch, and any other constant throws IncompatibleClassChangeError.
	 */
	public void setSort(SortType sortType) {
		String label;
		switch (sortType) {
			case NEWEST:
				label = getContext().getString(R.string.newest);
				break;
			case OLDEST:
				label = getContext().getString(R.string.oldest);
				break;
			case COLOR:
				label = getContext().getString(R.string.color);
				break;
			default:
				throw new IncompatibleClassChangeError();
		}
		binding.label.setText(label);
		int drawableRes;
		switch (sortType) {
			case NEWEST:
			case OLDEST:
				drawableRes = R.drawable.ic_sort_date;
				break;
			case COLOR:
				drawableRes = R.drawable.ic_color_palette;
				break;
			default:
				throw new IncompatibleClassChangeError();
		}
		binding.drawableStart.setImageResource(drawableRes);
	}

	public void setFilter(Filter filter) {
		String label;
		// A COLOR filter shows its colorName as given, without any string-resource lookup.
		switch (filter.type) {
			case ALL:
				label = getContext().getString(R.string.all);
				break;
			case COLOR:
				label = filter.colorName;
				break;
			default:
				throw new IncompatibleClassChangeError();
		}
		binding.label.setText(label);
	}

	/**
	 * An Integer selects String.valueOf(Object), so a null count displays "null".
	 */
	public void setCount(Integer count) {
		binding.description.setText(String.valueOf(count));
	}
}
