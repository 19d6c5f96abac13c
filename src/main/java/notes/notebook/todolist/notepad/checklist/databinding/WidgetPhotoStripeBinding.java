/*
 * Binds the single RecyclerView of the widget_photo_stripe layout, under a FrameLayout root.
 * Inflation goes through bind, which throws if the list is missing, so any instance has a non-null
 * list.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

/**
 * Binding for widget_photo_stripe. The list is horizontal through the layout's LinearLayoutManager.
 */
public final class WidgetPhotoStripeBinding implements ViewBinding {
    /**
     * Typed as FrameLayout, so bind's cast needs the layout root to be one.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The only bound child; items and adapter come from outside.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private WidgetPhotoStripeBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetPhotoStripeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetPhotoStripeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach false keeps the layout root as the result and gives it LayoutParams for the
        // parent, if one is given.
        View root = inflater.inflate(R.layout.widget_photo_stripe, parent, false);
        // Needs a non-null parent when true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetPhotoStripeBinding bind(@NonNull View rootView) {
        // The id being looked up, so that a missing view can be named in the exception.
        int id;
        // One lookup, so a break always leaves id as R.id.recyclerView.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Same id name as in widget_filter, but found only below this FrameLayout root.
            return new WidgetPhotoStripeBinding((FrameLayout) rootView, recyclerView);
        }
        // Names the missing view by its resource name in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
