/*
 * Binds the content text, counter text and image of the widget_drawer_item layout to typed fields,
 * with a ConstraintLayout root. Both inflate overloads route through bind. bind checks the three
 * ids in order and throws naming the first one absent, so a returned instance always has all
 * fields non-null.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

/**
 * Binding for widget_drawer_item, inflated by WidgetDrawerItem into itself. The root carries the selected state.
 */
public final class WidgetDrawerItemBinding implements ViewBinding {
    /**
     * The root, typed as ConstraintLayout; the cast in bind requires the layout root to be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The ids content, counter and imageView are looked up only inside this root, so other layouts
     * that reuse the same names do not clash.
     */
    @NonNull
    public final TextView content;

    @NonNull
    public final TextView counter;

    @NonNull
    public final ImageView imageView;

    private WidgetDrawerItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
            @NonNull TextView counter, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.content = content;
        this.counter = counter;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so the root gets matching LayoutParams; the attach flag is applied
        // by hand below.
        View root = inflater.inflate(R.layout.widget_drawer_item, parent, false);
        // Needs a non-null parent when true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetDrawerItemBinding bind(@NonNull View rootView) {
        // The id being looked up, so that a missing view can be named in the exception.
        int id;
        // Checks content, then counter, then imageView; if counter is the first one missing, id is
        // R.id.counter when the block is left.
        missingId: {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.counter;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // Every lookup succeeded, so the constructor receives only non-null views.
            return new WidgetDrawerItemBinding((ConstraintLayout) rootView, content, counter,
                    imageView);
        }
        // The resource name, such as one ending in id/counter, makes the exception point at the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
