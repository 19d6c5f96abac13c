/*
 * A FrameLayout that inflates the note editor's bottom bar. It exposes click-listener setters for
 * quick add, formatting, color, more, undo and redo. The host also pushes state into it:
 * setTimestamp shows an edited-at label, and undoEnabled and redoEnabled toggle those two buttons.
 * No XML attributes are read; every constructor only inflates.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.databinding.WidgetEditorBottomBarBinding;
import notes.notebook.todolist.notepad.checklist.util.helpers.DateHelper;

public class WidgetEditorBottomBar extends FrameLayout {

	private WidgetEditorBottomBarBinding binding;

	public WidgetEditorBottomBar(Context context) {
		super(context);
		init();
	}

	public WidgetEditorBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WidgetEditorBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Each setter forwards its listener to one inflated view; this works because every constructor
	 * runs init first.
	 */
	public void setOnQuickAddClickListener(OnClickListener onQuickAddClickListener) {
		binding.quickAdd.setOnClickListener(onQuickAddClickListener);
	}

	public void setOnContentFormattingClickListener(OnClickListener onContentFormattingClickListener) {
		binding.contentFormatting.setOnClickListener(onContentFormattingClickListener);
	}

	public void setOnColorClickListener(OnClickListener onColorClickListener) {
		binding.colorPalette.setOnClickListener(onColorClickListener);
	}

	public void setOnMoreClickListener(OnClickListener onMoreClickListener) {
		binding.more.setOnClickListener(onMoreClickListener);
	}

	public void setOnUndoClickListener(OnClickListener onUndoClickListener) {
		binding.undo.setOnClickListener(onUndoClickListener);
	}

	public void setOnRedoClickListener(OnClickListener onRedoClickListener) {
		binding.redo.setOnClickListener(onRedoClickListener);
	}

	private void init() {
		// Attached to this frame, so the bound views become its children.
		binding = WidgetEditorBottomBarBinding.inflate(LayoutInflater.from(getContext()), this, true);
	}

	public void setTimestamp(long timestamp) {
		// The timestamp is formatted by DateHelper.formatToUpdatedAt and then inserted into the
		// label_format_edited_at string.
		binding.editedAt.setText(getResources().getString(R.string.label_format_edited_at, DateHelper.formatToUpdatedAt(timestamp)));
	}

	/**
	 * A disabled button ignores clicks, but its listener stays set and works again once the button
	 * is re-enabled.
	 */
	public void undoEnabled(boolean enabled) {
		binding.undo.setEnabled(enabled);
	}

	public void redoEnabled(boolean enabled) {
		binding.redo.setEnabled(enabled);
	}
}
