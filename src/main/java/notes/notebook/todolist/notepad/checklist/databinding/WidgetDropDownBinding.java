/*
 * Binds the description text, leading image and label text of the widget_drop_down layout, with a
 * LinearLayout root. The inflate overloads create the tree and pass it to bind. bind checks each
 * id in turn and throws for the first one missing, so callers never get a partly filled binding.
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
 * Binding for widget_drop_down, inflated by WidgetDropdown into itself.
 */
public final class WidgetDropDownBinding implements ViewBinding {
    /**
     * The same root view bind received; getRoot hands back this instance.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView description;

    /**
     * An ImageView found by the id drawableStart, not a compound drawable on a TextView.
     */
    @NonNull
    public final ImageView drawableStart;

    @NonNull
    public final TextView label;

    /**
     * Private so that every instance has passed bind's checks.
     */
    private WidgetDropDownBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
            @NonNull ImageView drawableStart, @NonNull TextView label) {
        this.rootView = rootView;
        this.description = description;
        this.drawableStart = drawableStart;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetDropDownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetDropDownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root LayoutParams suited to that parent
        // without adding it yet.
        View root = inflater.inflate(R.layout.widget_drop_down, parent, false);
        // When true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetDropDownBinding bind(@NonNull View rootView) {
        // The id being looked up, so that a missing view can be named in the exception.
        int id;
        // Lookup order is description, drawableStart, label; if description alone is found, id is
        // R.id.drawableStart at the break.
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.drawableStart;
            ImageView drawableStart = ViewBindings.findChildViewById(rootView, id);
            if (drawableStart == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new WidgetDropDownBinding((LinearLayout) rootView, description, drawableStart,
                    label);
        }
        // Converts the failed id into its resource name, such as one ending in id/drawableStart,
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
