/*
 * Inflates the widget_reminder_pill layout and exposes its delete and icon image views and its
 * text view as final fields. Both inflate overloads end in bind, which looks up each required
 * child in turn. If one is missing, bind throws a NullPointerException naming the first missing
 * id, so a layout edit that drops or renames one of these ids fails as soon as the pill is
 * inflated.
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
 * Binding for widget_reminder_pill, inflated by WidgetReminderPill into itself.
 */
public final class WidgetReminderPillBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView delete;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    private WidgetReminderPillBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
            @NonNull ImageView icon, @NonNull TextView text) {
        this.rootView = rootView;
        this.delete = delete;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetReminderPillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetReminderPillBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false and then added by hand, because inflating with attach true
        // would return the parent rather than the pill root that bind needs.
        View root = inflater.inflate(R.layout.widget_reminder_pill, parent, false);
        // When attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetReminderPillBinding bind(@NonNull View rootView) {
        // The id being looked up, so that a missing view can be named in the exception.
        int id;
        // Every failed lookup breaks out of this labelled block to the single throw below, so
        // reaching the return means all three views were found.
        missingId: {
            id = R.id.delete;
            ImageView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // If the root is not a LinearLayout, this cast throws ClassCastException.
            return new WidgetReminderPillBinding((LinearLayout) rootView, delete, icon, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
