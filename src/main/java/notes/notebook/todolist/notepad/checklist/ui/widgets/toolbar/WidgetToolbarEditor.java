/*
 * Builds a note-editor toolbar from an inflated layout binding, with setters that route clicks on
 * its navigation, save, archive and reminder buttons to listeners the caller supplies. The pin
 * button flips its own activated state on each click and then reports the new state through the
 * one stored pin listener. setPinState, setArchiveState and setReminderState only change the
 * activated look and notify no one. Every constructor runs init, so the binding exists before any
 * setter can be called.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.databinding.WidgetToolbarEditorBinding;

public class WidgetToolbarEditor extends FrameLayout {

    private WidgetToolbarEditorBinding binding;
    /**
     * Kept in a field because the thumbtack click handler set up in init reads it on every click;
     * while it is null, clicks still toggle the pin but report to no one.
     */
    private OnPinChangedListener onPinChangedListener;

    public WidgetToolbarEditor(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public WidgetToolbarEditor(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WidgetToolbarEditor(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The inflated layout is attached to this FrameLayout as its child, and the binding gives
        // typed access to its buttons.
        binding = WidgetToolbarEditorBinding.inflate(LayoutInflater.from(context), this, true);

        // With null attrs, as passed by the one-argument constructor, no attribute is found and
        // the background falls back to the transparent default below.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WidgetToolbarEditor);

        binding.root.setBackgroundColor(typedArray.getColor(R.styleable.WidgetToolbarEditor_wte_background_color, Color.TRANSPARENT));
        // Recycled right after its single read, so the TypedArray must not be touched after this
        // point.
        typedArray.recycle();
        binding.thumbtack.setOnClickListener(v -> {
            // The state flips first and is then read back, so the listener gets the state after
            // the click: an unpinned button reports true.
            binding.thumbtack.setActivated(!binding.thumbtack.isActivated());
            if (onPinChangedListener != null) {
                onPinChangedListener.onPinChanged(binding.thumbtack.isActivated());
            }
        });
    }

    public void setOnNavigationClickListener(@Nullable OnClickListener listener) {
        binding.navigation.setOnClickListener(listener);
    }

    public void setOnSaveClickListener(@Nullable OnClickListener listener) {
        binding.saveNote.setOnClickListener(listener);
    }

    public void setOnArchiveClickListener(@Nullable OnClickListener listener) {
        binding.archive.setOnClickListener(listener);
    }

    public void setOnReminderClickListener(@Nullable OnClickListener listener) {
        binding.reminder.setOnClickListener(listener);
    }

    public void setPinState(boolean state) {
        // Only changes the look; the pin listener is not called, so showing a loaded state is not
        // reported back as a user change.
        binding.thumbtack.setActivated(state);
    }

    public void setOnPinStateChangedListener(@Nullable OnPinChangedListener listener) {
        this.onPinChangedListener = listener;
    }

    public void setArchiveState(boolean state) {
        binding.archive.setActivated(state);
    }

    public void setReminderState(boolean state) {
        binding.reminder.setActivated(state);
    }

    public void setBackgroundColour(@ColorInt int backgroundColour) {
        // Replaces any colour that init read from wte_background_color.
        binding.root.setBackgroundColor(backgroundColour);
    }

    public interface OnPinChangedListener {
        void onPinChanged(boolean isPinned);
    }
}
