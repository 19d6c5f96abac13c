/*
 * Binds the controls of the widget_editor_bottom_bar layout, six ImageButtons and one TextView, to
 * typed fields under a LinearLayout root. Inflation always goes through bind, which looks up all
 * seven ids in a fixed order. It throws for the first id it cannot find, so any returned binding
 * has every field set. Callers attach listeners and text to these fields; this class holds no
 * state beyond the references.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

/**
 * Binding for widget_editor_bottom_bar, inflated by WidgetEditorBottomBar into itself.
 */
public final class WidgetEditorBottomBarBinding implements ViewBinding {
    /**
     * The root passed to bind; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The ImageButton fields come from ids that mix camelCase and snake_case, such as colorPalette
     * and content_formatting; the field names are all camelCase.
     */
    @NonNull
    public final ImageButton colorPalette;

    @NonNull
    public final ImageButton contentFormatting;

    /**
     * Unlike the other fields this is a TextView, so text is set on it rather than click handling
     * on an image.
     */
    @NonNull
    public final TextView editedAt;

    @NonNull
    public final ImageButton more;

    @NonNull
    public final ImageButton quickAdd;

    @NonNull
    public final ImageButton redo;

    @NonNull
    public final ImageButton undo;

    /**
     * Takes the already checked views in the order bind found them.
     */
    private WidgetEditorBottomBarBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton colorPalette, @NonNull ImageButton contentFormatting,
            @NonNull TextView editedAt, @NonNull ImageButton more, @NonNull ImageButton quickAdd,
            @NonNull ImageButton redo, @NonNull ImageButton undo) {
        this.rootView = rootView;
        this.colorPalette = colorPalette;
        this.contentFormatting = contentFormatting;
        this.editedAt = editedAt;
        this.more = more;
        this.quickAdd = quickAdd;
        this.redo = redo;
        this.undo = undo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root has no LayoutParams for a container and is not
     * attached anywhere.
     */
    @NonNull
    public static WidgetEditorBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetEditorBottomBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here in every case, so the result is the layout root and the parent only
        // shapes its LayoutParams.
        View root = inflater.inflate(R.layout.widget_editor_bottom_bar, parent, false);
        // A true flag needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetEditorBottomBarBinding bind(@NonNull View rootView) {
        // The id being looked up, so that a missing view can be named in the exception.
        int id;
        // Seven lookups in order: colorPalette, content_formatting, editedAt, more, quickAdd,
        // redo, undo. Each sets id before searching, so a break always leaves the failing id
        // behind.
        missingId: {
            id = R.id.colorPalette;
            ImageButton colorPalette = ViewBindings.findChildViewById(rootView, id);
            if (colorPalette == null) {
                break missingId;
            }

            id = R.id.content_formatting;
            ImageButton contentFormatting = ViewBindings.findChildViewById(rootView, id);
            if (contentFormatting == null) {
                break missingId;
            }

            // If the first two buttons are found but editedAt is missing, the block ends here with
            // id equal to R.id.editedAt, and the four later ids are never checked.
            id = R.id.editedAt;
            TextView editedAt = ViewBindings.findChildViewById(rootView, id);
            if (editedAt == null) {
                break missingId;
            }

            id = R.id.more;
            ImageButton more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.quickAdd;
            ImageButton quickAdd = ViewBindings.findChildViewById(rootView, id);
            if (quickAdd == null) {
                break missingId;
            }

            id = R.id.redo;
            ImageButton redo = ViewBindings.findChildViewById(rootView, id);
            if (redo == null) {
                break missingId;
            }

            id = R.id.undo;
            ImageButton undo = ViewBindings.findChildViewById(rootView, id);
            if (undo == null) {
                break missingId;
            }

            // Reached only when all seven views exist; the cast requires a LinearLayout root.
            return new WidgetEditorBottomBarBinding((LinearLayout) rootView, colorPalette,
                    contentFormatting, editedAt, more, quickAdd, redo, undo);
        }
        // Resolves the failed id to a name of the form package:id/entry for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
