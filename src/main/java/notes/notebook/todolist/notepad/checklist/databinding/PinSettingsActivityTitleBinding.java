/*
 * Wraps the PIN settings title bar layout and exposes only its back button. inflate and bind work
 * as in the other bindings: the layout root must be a LinearLayout, and the single required child
 * must exist or bind throws.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class PinSettingsActivityTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The only child this binding looks up, by the ID back.
     */
    @NonNull
    public final FrameLayout back;

    private PinSettingsActivityTitleBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout back) {
        this.rootView = rootView;
        this.back = back;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PinSettingsActivityTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PinSettingsActivityTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root itself; a true
        // attachToParent then needs a non-null parent.
        View root = inflater.inflate(R.layout.pin_settings_activity_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PinSettingsActivityTitleBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block allows only one exit for a missing view: the break skips the return
        // and reaches the throw, with id still set to back.
        missingId: {
            id = R.id.back;
            FrameLayout back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            return new PinSettingsActivityTitleBinding((LinearLayout) rootView, back);
        }
        // Converts the missing ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
