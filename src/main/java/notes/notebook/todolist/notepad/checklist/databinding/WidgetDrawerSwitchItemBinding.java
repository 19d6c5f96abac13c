/*
 * Binds the text, image and SwitchCompat of the widget_drawer_switch_item layout, with a
 * ConstraintLayout root. Inflation always runs with attach false and then goes through bind, which
 * checks the three ids in order. A missing view makes bind throw instead of returning a binding
 * with a null field.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

/**
 * Binding for widget_drawer_switch_item, inflated by WidgetDrawerSwitchItem into itself.
 */
public final class WidgetDrawerSwitchItemBinding implements ViewBinding {
    /**
     * Returned by getRoot exactly as passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final ImageView imageView;

    /**
     * Bound from the id switch_component, while the field name drops the underscore.
     */
    @NonNull
    public final SwitchCompat switchComponent;

    /**
     * Only bind calls this, after all three lookups have passed.
     */
    private WidgetDrawerSwitchItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView content, @NonNull ImageView imageView,
            @NonNull SwitchCompat switchComponent) {
        this.rootView = rootView;
        this.content = content;
        this.imageView = imageView;
        this.switchComponent = switchComponent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetDrawerSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetDrawerSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach false keeps the return value as the layout root; any attaching happens explicitly
        // below.
        View root = inflater.inflate(R.layout.widget_drawer_switch_item, parent, false);
        // A true flag with a null parent would reach addView on null, so callers pass a parent
        // whenever they attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetDrawerSwitchItemBinding bind(@NonNull View rootView) {
        // The id being looked up, so that a missing view can be named in the exception.
        int id;
        // Order is content, imageView, switch_component; the first failed lookup leaves its id in
        // id and jumps past the return.
        missingId: {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.switch_component;
            SwitchCompat switchComponent = ViewBindings.findChildViewById(rootView, id);
            if (switchComponent == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root and throws ClassCastException otherwise.
            return new WidgetDrawerSwitchItemBinding((ConstraintLayout) rootView, content,
                    imageView, switchComponent);
        }
        // The resource name of the failed id, such as one ending in id/switch_component, goes into
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
