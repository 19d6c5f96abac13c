/*
 * Binds the parallel languages and flags arrays into list rows, each with a checkbox, and keeps
 * one selected index, where -1 means none. Checking a row stores its position and rebinds the
 * whole list so only that row stays checked. The activity reads the result through
 * getCheckedPosition and is told once, when the first selection is made.
 */
package notes.notebook.todolist.notepad.checklist.ui.language;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import notes.notebook.todolist.notepad.checklist.R;

public class CustomAdapter extends ArrayAdapter<String> {

	private final LanguageSelectorActivity languageSelectorActivity;
	private final String[] languages;
	private final int[] flags;
	/**
	 * Index of the checked row in languages, or -1 when nothing is selected; after construction
	 * only the check listener changes it.
	 */
	private int checkedPosition;

	public CustomAdapter(LanguageSelectorActivity languageSelectorActivity, String[] languages, int[] flags, int checkedPos) {
		super(languageSelectorActivity, R.layout.list_item, languages);
		this.languageSelectorActivity = languageSelectorActivity;
		this.languages = languages;
		this.flags = flags;
		this.checkedPosition = checkedPos;
	}

	@SuppressLint("ViewHolder")
	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(languageSelectorActivity).inflate(R.layout.list_item, parent, false);
		}

		ImageView flagImageView = convertView.findViewById(R.id.flag_image);
		TextView languageNameTextView = convertView.findViewById(R.id.item_text);
		CheckBox checkBox = convertView.findViewById(R.id.item_checkbox);
		checkBox.setButtonTintList(ColorStateList.valueOf(getContext().getColor(R.color.icons_orange)));

		flagImageView.setImageResource(flags[position]);
		languageNameTextView.setText(languages[position]);
		// Cleared first so setChecked on a recycled row does not fire the listener left over from
		// the position it showed before.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(position == checkedPosition);

		checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				if (this.checkedPosition == -1) {
					languageSelectorActivity.onFirstLanguageChecked();
				}
				this.checkedPosition = position;
				// Rebinding every row unchecks the old selection; moving from 1 to 3, for example,
				// redraws row 1 unchecked.
				notifyDataSetChanged();
			} else if (this.checkedPosition == position) {
				checkBox.setChecked(true);
			}
		});

		return convertView;
	}

	public int getCheckedPosition() {
		return checkedPosition;
	}
}
