/*
 * Wraps a layout whose root is a CardView and exposes that card as progressLayout. Unlike the
 * other bindings, bind looks up no children; it only checks for null and casts the root.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import notes.notebook.todolist.notepad.checklist.R;

public final class ProgressLayoutBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Refers to the same CardView object as rootView, since bind passes the one view to both
     * parameters.
     */
    @NonNull
    public final CardView progressLayout;

    private ProgressLayoutBinding(@NonNull CardView rootView, @NonNull CardView progressLayout) {
        this.rootView = rootView;
        this.progressLayout = progressLayout;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.progress_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressLayoutBinding bind(@NonNull View rootView) {
        // With no child lookups, the only check is for a null root; a non-CardView root fails at
        // the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself carries the progress_layout ID, so no child lookup is needed.
        CardView progressLayout = (CardView) rootView;

        return new ProgressLayoutBinding((CardView) rootView, progressLayout);
    }
}
