/*
 * Holds typed references to the six bottom-sheet buttons of the dialog_more_options layout, plus
 * its LinearLayout root. Either inflate overload builds the view tree and passes it to bind. bind
 * looks up each button by id and creates the instance through the private constructor, so every
 * public field is non-null once an instance exists. bind can also be called on a tree that was
 * inflated elsewhere, as long as it has the same ids.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.widgets.WidgetBottomSheetButton;

/**
 * Binding for dialog_more_options. Reminder, pin and archive change icon and text with the note's state.
 */
public final class DialogMoreOptionsBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to LinearLayout; getRoot returns this same instance, not a
     * copy.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public button field was checked for null in bind before the constructor ran, so callers
     * can use it without a further lookup.
     */
    @NonNull
    public final WidgetBottomSheetButton archive;

    @NonNull
    public final WidgetBottomSheetButton copy;

    @NonNull
    public final WidgetBottomSheetButton delete;

    @NonNull
    public final WidgetBottomSheetButton pin;

    @NonNull
    public final WidgetBottomSheetButton reminder;

    @NonNull
    public final WidgetBottomSheetButton share;

    /**
     * Private, so bind is the only way to get an instance, and it passes only views it has already
     * found.
     */
    private DialogMoreOptionsBinding(@NonNull LinearLayout rootView,
            @NonNull WidgetBottomSheetButton archive, @NonNull WidgetBottomSheetButton copy,
            @NonNull WidgetBottomSheetButton delete, @NonNull WidgetBottomSheetButton pin,
            @NonNull WidgetBottomSheetButton reminder, @NonNull WidgetBottomSheetButton share) {
        this.rootView = rootView;
        this.archive = archive;
        this.copy = copy;
        this.delete = delete;
        this.pin = pin;
        this.reminder = reminder;
        this.share = share;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the root gets no LayoutParams built for a container, and nothing is attached.
     */
    @NonNull
    public static DialogMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, even when attachToParent is true, so the parent only
        // supplies LayoutParams and the returned view is the layout root rather than the parent.
        View root = inflater.inflate(R.layout.dialog_more_options, parent, false);
        // Attaching by hand here means attachToParent true needs a non-null parent, since addView
        // is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMoreOptionsBinding bind(@NonNull View rootView) {
        // The id being looked up, so that a missing view can be named in the exception.
        int id;
        // The first lookup that fails breaks out of this block, skipping the return and reaching
        // the throw with id still set to that lookup. For example, if archive and copy are found
        // but delete is not, id is R.id.delete on exit, and later ids are never checked.
        missingId: {
            id = R.id.archive;
            // findChildViewById searches only below rootView, so a matching id on the root itself
            // is not found.
            WidgetBottomSheetButton archive = ViewBindings.findChildViewById(rootView, id);
            if (archive == null) {
                break missingId;
            }

            id = R.id.copy;
            WidgetBottomSheetButton copy = ViewBindings.findChildViewById(rootView, id);
            if (copy == null) {
                break missingId;
            }

            id = R.id.delete;
            WidgetBottomSheetButton delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.pin;
            WidgetBottomSheetButton pin = ViewBindings.findChildViewById(rootView, id);
            if (pin == null) {
                break missingId;
            }

            id = R.id.reminder;
            WidgetBottomSheetButton reminder = ViewBindings.findChildViewById(rootView, id);
            if (reminder == null) {
                break missingId;
            }

            id = R.id.share;
            WidgetBottomSheetButton share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type fails here with
            // ClassCastException.
            return new DialogMoreOptionsBinding((LinearLayout) rootView, archive, copy, delete, pin,
                    reminder, share);
        }
        // Converts the numeric id to a resource name of the form package:id/entry, so the message
        // names the missing view, ending in id/delete in the example above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
