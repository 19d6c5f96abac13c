/*
 * Holds a typed reference to the WidgetRecording in dialog_fragment_recroding. The inflate
 * overloads pass the inflated root to bind, which returns the binding or throws a
 * NullPointerException naming the missing id.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.widgets.recording.WidgetRecording;

/**
 * Binding for dialog_fragment_recroding (the name keeps the layout's spelling): a frame around the recording widget.
 */
public final class DialogFragmentRecrodingBinding implements ViewBinding {
    /**
     * bind casts the root to FrameLayout, so the layout's top element must be one.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final WidgetRecording recording;

    private DialogFragmentRecrodingBinding(@NonNull FrameLayout rootView,
            @NonNull WidgetRecording recording) {
        this.rootView = rootView;
        this.recording = recording;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentRecrodingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentRecrodingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so the returned root is the layout's own root;
        // attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_fragment_recroding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentRecrodingBinding bind(@NonNull View rootView) {
        // The id being looked up, so that a missing view can be named in the exception.
        int id;
        // A failed lookup leaves this block with id set to the missing view's id.
        missingId: {
            id = R.id.recording;
            WidgetRecording recording = ViewBindings.findChildViewById(rootView, id);
            if (recording == null) {
                break missingId;
            }

            // Reached only when the recording widget was found.
            return new DialogFragmentRecrodingBinding((FrameLayout) rootView, recording);
        }
        // The full resource name of the missing id goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
