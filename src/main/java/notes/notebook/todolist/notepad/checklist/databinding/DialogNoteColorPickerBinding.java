/*
 * Gives typed access to the colour list, the default switch and the close button of the
 * dialog_note_color_picker layout, plus its LinearLayout root. The inflate overloads create the
 * tree and hand it to bind. bind finds the three views by id in a fixed order and throws on the
 * first one missing, so an instance only exists with all fields set.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

/**
 * Binding for dialog_note_color_picker: the colour list, the "use as default" switch and the close button.
 */
public final class DialogNoteColorPickerBinding implements ViewBinding {
    /**
     * The view passed to bind, returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A SwitchCompat rather than a plain Switch, so bind's lookup only matches a view of that
     * class in the layout.
     */
    @NonNull
    public final SwitchCompat colorDefault;

    /**
     * Only the RecyclerView is bound here; its adapter and items are set elsewhere.
     */
    @NonNull
    public final RecyclerView colorList;

    @NonNull
    public final ImageButton colorPickerClose;

    /**
     * Reached only from bind, after every argument has been found.
     */
    private DialogNoteColorPickerBinding(@NonNull LinearLayout rootView,
            @NonNull SwitchCompat colorDefault, @NonNull RecyclerView colorList,
            @NonNull ImageButton colorPickerClose) {
        this.rootView = rootView;
        this.colorDefault = colorDefault;
        this.colorList = colorList;
        this.colorPickerClose = colorPickerClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNoteColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNoteColorPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the layout root as the returned view; the parent, when
        // given, only shapes its LayoutParams.
        View root = inflater.inflate(R.layout.dialog_note_color_picker, parent, false);
        // When true, parent must be non-null, since it is used directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNoteColorPickerBinding bind(@NonNull View rootView) {
        // The id being looked up, so that a missing view can be named in the exception.
        int id;
        // Lookups run colorDefault, colorList, color_picker_close; a break leaves id at the
        // failing one for the message below.
        missingId: {
            id = R.id.colorDefault;
            SwitchCompat colorDefault = ViewBindings.findChildViewById(rootView, id);
            if (colorDefault == null) {
                break missingId;
            }

            id = R.id.colorList;
            RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
            if (colorList == null) {
                break missingId;
            }

            id = R.id.color_picker_close;
            ImageButton colorPickerClose = ViewBindings.findChildViewById(rootView, id);
            if (colorPickerClose == null) {
                break missingId;
            }

            // Casting fails with ClassCastException if the layout root is not a LinearLayout.
            return new DialogNoteColorPickerBinding((LinearLayout) rootView, colorDefault,
                    colorList, colorPickerClose);
        }
        // Looks up the resource name of the id that failed, such as one ending in id/colorList,
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
