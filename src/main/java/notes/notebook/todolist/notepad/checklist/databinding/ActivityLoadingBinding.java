/*
 * Binds the loading screen layout to typed fields for the app icon and the progress bar. inflate
 * loads the layout and hands the root to bind, which looks up app_icon first and progressBar
 * second. If either is absent, bind throws a NullPointerException carrying the resource name of
 * the first missing ID. Otherwise it returns a binding whose root is the layout's RelativeLayout.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class ActivityLoadingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final ProgressBar progressBar;

    private ActivityLoadingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appIcon,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached during inflation; the explicit addView below does that when
        // requested, so it is not added twice.
        View root = inflater.inflate(R.layout.activity_loading, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoadingBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the ID of the missing view
        int id;
        missingId: {
            id = R.id.app_icon;
            ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top view is a RelativeLayout; any other type
            // throws a ClassCastException.
            return new ActivityLoadingBinding((RelativeLayout) rootView, appIcon, progressBar);
        }
        // Converts the numeric ID from the failed lookup into its resource name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
