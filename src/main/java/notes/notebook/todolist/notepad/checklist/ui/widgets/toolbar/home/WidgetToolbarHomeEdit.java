/*
 * Shows the toolbar used while notes are selected on the home screen: a selection count and
 * buttons for colour, delete, archive, pin and cancel, each wired to a listener the caller
 * supplies. The caller keeps it in step with the selection by calling setCount, setPinIcon and
 * setArchiveIcon, which only change text, visibility and icons and hold no state of their own.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.toolbar.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.databinding.WidgetToolbarHomeEditBinding;
import notes.notebook.todolist.notepad.checklist.ui.home.NotesAdapter;

public class WidgetToolbarHomeEdit extends FrameLayout {

    private WidgetToolbarHomeEditBinding binding;

    public WidgetToolbarHomeEdit(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WidgetToolbarHomeEdit(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WidgetToolbarHomeEdit(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setColorClickListener(@Nullable OnClickListener listener) {
        binding.color.setOnClickListener(listener);
    }

    public void setDeleteClickListener(@Nullable OnClickListener listener) {
        binding.delete.setOnClickListener(listener);
    }

    public void setOnArchiveClickListener(@Nullable OnClickListener listener) {
        binding.archive.setOnClickListener(listener);
    }

    public void setPinClickListener(@Nullable OnClickListener listener) {
        binding.pin.setOnClickListener(listener);
    }

    private void init(@NonNull final Context context) {
        binding = WidgetToolbarHomeEditBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setCount(Integer value) {
        binding.selectionCount.setText(String.valueOf(value));
        // Pin is offered only when at most one note is selected: a count of 3 shows "3" and hides
        // pin, while 1 or 0 leaves it visible. The value must not be null, because the comparison
        // unboxes it.
        binding.pin.setVisibility(value > 1 ? View.GONE : View.VISIBLE);
    }

    public void setOnCancelClickListener(OnClickListener listener) {
        // The navigation button serves as the cancel control for the selection.
        binding.navigation.setOnClickListener(listener);
    }

    public void setPinIcon(Boolean isPinned) {
        // true selects the filled keep icon and false the outline one; the Boolean must not be
        // null, since it is unboxed here.
        binding.pin.setImageResource(isPinned ? R.drawable.keep_30px_fill : R.drawable.keep_30px);
    }

    public void setArchiveIcon(NotesAdapter.PresentationMode mode) {
        // Only NORMAL shows the archive icon; every other presentation mode shows the filled
        // unarchive icon.
        binding.archive.setImageResource(mode == NotesAdapter.PresentationMode.NORMAL ? R.drawable.archive_30px : R.drawable.unarchive_30px_fill);
    }
}
