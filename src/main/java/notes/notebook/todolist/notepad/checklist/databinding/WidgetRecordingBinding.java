/*
 * Binds the seven child views of the widget_recording layout: three TextViews, a
 * WidgetScrollingText, a stop ImageButton and two ImageViews, all under a LinearLayout root. Both
 * inflate overloads pass the tree to bind. bind checks the ids in a fixed order and throws for the
 * first one missing, so a returned binding has every field non-null. Showing or hiding the views
 * and updating their content is left to the code that holds this binding.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.widgets.WidgetScrollingText;

/**
 * Binding for widget_recording. WidgetRecording shows and hides the root, never itself.
 */
public final class WidgetRecordingBinding implements ViewBinding {
    /**
     * The root given to bind, returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView language;

    /**
     * The one custom view type bound here; bind's lookup casts the found view to
     * WidgetScrollingText.
     */
    @NonNull
    public final WidgetScrollingText scrollingText;

    @NonNull
    public final ImageButton stopButton;

    /**
     * The ids textViewListening and textViewTimer are separate TextViews, so listening text and
     * timer text can change independently.
     */
    @NonNull
    public final TextView textViewListening;

    @NonNull
    public final TextView textViewTimer;

    /**
     * waveformAnimationView and waveformPlaceholder are two distinct ImageViews, both required by
     * bind.
     */
    @NonNull
    public final ImageView waveformAnimationView;

    @NonNull
    public final ImageView waveformPlaceholder;

    /**
     * Private; bind supplies the seven views after checking each one.
     */
    private WidgetRecordingBinding(@NonNull LinearLayout rootView, @NonNull TextView language,
            @NonNull WidgetScrollingText scrollingText, @NonNull ImageButton stopButton,
            @NonNull TextView textViewListening, @NonNull TextView textViewTimer,
            @NonNull ImageView waveformAnimationView, @NonNull ImageView waveformPlaceholder) {
        this.rootView = rootView;
        this.language = language;
        this.scrollingText = scrollingText;
        this.stopButton = stopButton;
        this.textViewListening = textViewListening;
        this.textViewTimer = textViewTimer;
        this.waveformAnimationView = waveformAnimationView;
        this.waveformPlaceholder = waveformPlaceholder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the root gets no container LayoutParams and stays detached.
     */
    @NonNull
    public static WidgetRecordingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetRecordingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here even when attachToParent is true; the result is the layout root,
        // not the parent.
        View root = inflater.inflate(R.layout.widget_recording, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetRecordingBinding bind(@NonNull View rootView) {
        // The id being looked up, so that a missing view can be named in the exception.
        int id;
        // Order is language, scrollingText, stopButton, textViewListening, textViewTimer,
        // waveformAnimationView, waveformPlaceholder; the first failure ends the block.
        missingId: {
            id = R.id.language;
            TextView language = ViewBindings.findChildViewById(rootView, id);
            if (language == null) {
                break missingId;
            }

            // If the found view under this id is not a WidgetScrollingText, the assignment fails
            // with ClassCastException rather than leading to the missing-view throw.
            id = R.id.scrollingText;
            WidgetScrollingText scrollingText = ViewBindings.findChildViewById(rootView, id);
            if (scrollingText == null) {
                break missingId;
            }

            id = R.id.stopButton;
            ImageButton stopButton = ViewBindings.findChildViewById(rootView, id);
            if (stopButton == null) {
                break missingId;
            }

            id = R.id.textViewListening;
            TextView textViewListening = ViewBindings.findChildViewById(rootView, id);
            if (textViewListening == null) {
                break missingId;
            }

            id = R.id.textViewTimer;
            TextView textViewTimer = ViewBindings.findChildViewById(rootView, id);
            if (textViewTimer == null) {
                break missingId;
            }

            id = R.id.waveformAnimationView;
            ImageView waveformAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (waveformAnimationView == null) {
                break missingId;
            }

            id = R.id.waveformPlaceholder;
            ImageView waveformPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (waveformPlaceholder == null) {
                break missingId;
            }

            // Every field is non-null here; the cast requires the root to be a LinearLayout.
            return new WidgetRecordingBinding((LinearLayout) rootView, language, scrollingText,
                    stopButton, textViewListening, textViewTimer, waveformAnimationView,
                    waveformPlaceholder);
        }
        // For example, if only waveformPlaceholder is missing, the message ends in
        // id/waveformPlaceholder, after the other six lookups have passed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
