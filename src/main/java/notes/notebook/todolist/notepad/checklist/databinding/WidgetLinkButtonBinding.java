/*
 * Binds the icon and label of the widget_link_button layout, with a LinearLayout root that holds
 * both. The inflate overloads hand the new tree to bind. bind checks icon then label and throws
 * naming the first one absent, so a returned binding has both set.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

/**
 * Binding for widget_link_button. WidgetLinkButton tints the root and puts its click listener on it.
 */
public final class WidgetLinkButtonBinding implements ViewBinding {
    /**
     * The root passed to bind; since it contains both children, it can act as one target for the
     * whole button.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    /**
     * The id label is also used in widget_drop_down; lookups stay inside this root, so the two do
     * not mix.
     */
    @NonNull
    public final TextView label;

    private WidgetLinkButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetLinkButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetLinkButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for LayoutParams; attach is false regardless of the flag.
        View root = inflater.inflate(R.layout.widget_link_button, parent, false);
        // A true flag needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetLinkButtonBinding bind(@NonNull View rootView) {
        // The id being looked up, so that a missing view can be named in the exception.
        int id;
        // Checks icon first; if icon is missing, id is R.id.icon at the break and label is never
        // looked up.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // Both views were found; the cast throws ClassCastException if the root is not a
            // LinearLayout.
            return new WidgetLinkButtonBinding((LinearLayout) rootView, icon, label);
        }
        // Builds the exception text from the failed id's resource name, such as one ending in
        // id/icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
