/*
 * Binds the gallery screen layout to typed fields. inflate loads the layout and passes its root to
 * bind, which finds the RecyclerView and the gallery toolbar by ID and wraps them together with
 * the root. The lookups run in order, recyclerView then toolbar, and the first one missing ends
 * bind with a NullPointerException naming that ID. Callers therefore get either a complete binding
 * or an exception, never one with null views.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.widgets.toolbar.WidgetToolbarGallery;

public final class ActivityGalleryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final WidgetToolbarGallery toolbar;

    private ActivityGalleryBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull WidgetToolbarGallery toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the root is added at most once; attaching, when asked for,
        // happens explicitly below.
        View root = inflater.inflate(R.layout.activity_gallery, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent this call throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGalleryBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the ID of the missing view
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            WidgetToolbarGallery toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a layout with another root type fails here
            // with a ClassCastException.
            return new ActivityGalleryBinding((ConstraintLayout) rootView, recyclerView, toolbar);
        }
        // id still holds the last ID tried, so the message names the view that was missing, e.g.
        // the toolbar's when only the toolbar lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
