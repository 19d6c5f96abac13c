/*
 * Holds typed references to the five buttons of dialog_add_more. Both inflate overloads build the
 * view tree and pass it to bind, which looks up each id under the root and either returns a
 * binding or throws a NullPointerException naming the first id it could not find.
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
 * Binding for dialog_add_more, the quick-add sheet of the note editor. Each row is a WidgetBottomSheetButton.
 */
public final class DialogAddMoreBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so the layout's top element must be one or the cast
     * throws a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WidgetBottomSheetButton audio;

    @NonNull
    public final WidgetBottomSheetButton checklist;

    @NonNull
    public final WidgetBottomSheetButton draw;

    @NonNull
    public final WidgetBottomSheetButton gallery;

    @NonNull
    public final WidgetBottomSheetButton photo;

    private DialogAddMoreBinding(@NonNull LinearLayout rootView,
            @NonNull WidgetBottomSheetButton audio, @NonNull WidgetBottomSheetButton checklist,
            @NonNull WidgetBottomSheetButton draw, @NonNull WidgetBottomSheetButton gallery,
            @NonNull WidgetBottomSheetButton photo) {
        this.rootView = rootView;
        this.audio = audio;
        this.checklist = checklist;
        this.draw = draw;
        this.gallery = gallery;
        this.photo = photo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes from the XML cannot be turned into
        // LayoutParams and are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached even when attaching is requested, so root is always the layout's own
        // root view rather than the parent; it is then added by hand, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_add_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddMoreBinding bind(@NonNull View rootView) {
        // The id being looked up, so that a missing view can be named in the exception.
        int id;
        // Each failed lookup leaves the labelled block with id naming the missing view; falling
        // through to the return means every view was found.
        missingId: {
            id = R.id.audio;
            // Searches the views below rootView for the id and returns null when none has it.
            WidgetBottomSheetButton audio = ViewBindings.findChildViewById(rootView, id);
            if (audio == null) {
                break missingId;
            }

            id = R.id.checklist;
            WidgetBottomSheetButton checklist = ViewBindings.findChildViewById(rootView, id);
            if (checklist == null) {
                break missingId;
            }

            id = R.id.draw;
            WidgetBottomSheetButton draw = ViewBindings.findChildViewById(rootView, id);
            if (draw == null) {
                break missingId;
            }

            id = R.id.gallery;
            WidgetBottomSheetButton gallery = ViewBindings.findChildViewById(rootView, id);
            if (gallery == null) {
                break missingId;
            }

            id = R.id.photo;
            WidgetBottomSheetButton photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            // Reached only when all five buttons were found.
            return new DialogAddMoreBinding((LinearLayout) rootView, audio, checklist, draw,
                    gallery, photo);
        }
        // getResourceName gives the full resource name, of the form package:id/name, for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
