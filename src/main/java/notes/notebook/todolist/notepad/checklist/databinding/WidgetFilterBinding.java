/*
 * Binds the single RecyclerView of the widget_filter layout, under a ConstraintLayout root. The
 * inflate overloads pass the tree to bind, which checks only the one id. A missing list makes bind
 * throw instead of returning.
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

/**
 * Binding for widget_filter. The list gets its LinearLayoutManager from the layout.
 */
public final class WidgetFilterBinding implements ViewBinding {
    /**
     * The root, returned as-is by getRoot; bind's cast requires a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The only child view held here; adapter setup happens outside this class.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private WidgetFilterBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false the return value stays the layout root; parent only affects
        // LayoutParams.
        View root = inflater.inflate(R.layout.widget_filter, parent, false);
        // Requires a non-null parent when true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetFilterBinding bind(@NonNull View rootView) {
        // The id being looked up, so that a missing view can be named in the exception.
        int id;
        // One lookup only, so when the block is left, id can only be R.id.recyclerView.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The shared id name recyclerView is found only under this root, so the same name in
            // widget_photo_stripe does not interfere.
            return new WidgetFilterBinding((ConstraintLayout) rootView, recyclerView);
        }
        // The message names the missing id by its resource name, ending in id/recyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
