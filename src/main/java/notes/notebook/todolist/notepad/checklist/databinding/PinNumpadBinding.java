/*
 * Wraps the numeric PIN keypad layout so callers get typed references to its digit keys and
 * backspace key instead of searching by ID. Callers either call inflate, which inflates the
 * pin_numpad layout and hands the new root to bind, or call bind directly on a view they already
 * have. bind looks up every required child in a fixed order and builds one instance holding all of
 * them. If any child is absent it throws at once, so an instance always has all its fields set.
 * The class keeps no other state: its fields are final and never reassigned after construction.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class PinNumpadBinding implements ViewBinding {
    /**
     * The same view that bind received, kept private and exposed only through getRoot; it must be
     * a LinearLayout or the cast in bind fails.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The backspace key is three views: this outer FrameLayout, the ImageView icon inside it and
     * an inner background FrameLayout, each looked up by its own ID.
     */
    @NonNull
    public final FrameLayout pinBackspace;

    @NonNull
    public final ImageView pinBackspaceIcon;

    @NonNull
    public final FrameLayout pinBackspaceInnerBg;

    /**
     * Each digit 0 to 9 follows the same pattern as backspace: an outer FrameLayout, an inner
     * background FrameLayout and a TextView for the label, so each digit has three fields, in that
     * order.
     */
    @NonNull
    public final FrameLayout pinNumber0;

    @NonNull
    public final FrameLayout pinNumber0InnerBg;

    @NonNull
    public final TextView pinNumber0Text;

    @NonNull
    public final FrameLayout pinNumber1;

    @NonNull
    public final FrameLayout pinNumber1InnerBg;

    @NonNull
    public final TextView pinNumber1Text;

    @NonNull
    public final FrameLayout pinNumber2;

    @NonNull
    public final FrameLayout pinNumber2InnerBg;

    @NonNull
    public final TextView pinNumber2Text;

    @NonNull
    public final FrameLayout pinNumber3;

    @NonNull
    public final FrameLayout pinNumber3InnerBg;

    @NonNull
    public final TextView pinNumber3Text;

    @NonNull
    public final FrameLayout pinNumber4;

    @NonNull
    public final FrameLayout pinNumber4InnerBg;

    @NonNull
    public final TextView pinNumber4Text;

    @NonNull
    public final FrameLayout pinNumber5;

    @NonNull
    public final FrameLayout pinNumber5InnerBg;

    @NonNull
    public final TextView pinNumber5Text;

    @NonNull
    public final FrameLayout pinNumber6;

    @NonNull
    public final FrameLayout pinNumber6InnerBg;

    @NonNull
    public final TextView pinNumber6Text;

    @NonNull
    public final FrameLayout pinNumber7;

    @NonNull
    public final FrameLayout pinNumber7InnerBg;

    @NonNull
    public final TextView pinNumber7Text;

    @NonNull
    public final FrameLayout pinNumber8;

    @NonNull
    public final FrameLayout pinNumber8InnerBg;

    @NonNull
    public final TextView pinNumber8Text;

    @NonNull
    public final FrameLayout pinNumber9;

    @NonNull
    public final FrameLayout pinNumber9InnerBg;

    @NonNull
    public final TextView pinNumber9Text;

    /**
     * Only bind calls this constructor, after every lookup has succeeded. Most adjacent parameters
     * share a type, so passing two of them in swapped order would still compile and would silently
     * wire the wrong views.
     */
    private PinNumpadBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout pinBackspace,
            @NonNull ImageView pinBackspaceIcon, @NonNull FrameLayout pinBackspaceInnerBg,
            @NonNull FrameLayout pinNumber0, @NonNull FrameLayout pinNumber0InnerBg,
            @NonNull TextView pinNumber0Text, @NonNull FrameLayout pinNumber1,
            @NonNull FrameLayout pinNumber1InnerBg, @NonNull TextView pinNumber1Text,
            @NonNull FrameLayout pinNumber2, @NonNull FrameLayout pinNumber2InnerBg,
            @NonNull TextView pinNumber2Text, @NonNull FrameLayout pinNumber3,
            @NonNull FrameLayout pinNumber3InnerBg, @NonNull TextView pinNumber3Text,
            @NonNull FrameLayout pinNumber4, @NonNull FrameLayout pinNumber4InnerBg,
            @NonNull TextView pinNumber4Text, @NonNull FrameLayout pinNumber5,
            @NonNull FrameLayout pinNumber5InnerBg, @NonNull TextView pinNumber5Text,
            @NonNull FrameLayout pinNumber6, @NonNull FrameLayout pinNumber6InnerBg,
            @NonNull TextView pinNumber6Text, @NonNull FrameLayout pinNumber7,
            @NonNull FrameLayout pinNumber7InnerBg, @NonNull TextView pinNumber7Text,
            @NonNull FrameLayout pinNumber8, @NonNull FrameLayout pinNumber8InnerBg,
            @NonNull TextView pinNumber8Text, @NonNull FrameLayout pinNumber9,
            @NonNull FrameLayout pinNumber9InnerBg, @NonNull TextView pinNumber9Text) {
        this.rootView = rootView;
        this.pinBackspace = pinBackspace;
        this.pinBackspaceIcon = pinBackspaceIcon;
        this.pinBackspaceInnerBg = pinBackspaceInnerBg;
        this.pinNumber0 = pinNumber0;
        this.pinNumber0InnerBg = pinNumber0InnerBg;
        this.pinNumber0Text = pinNumber0Text;
        this.pinNumber1 = pinNumber1;
        this.pinNumber1InnerBg = pinNumber1InnerBg;
        this.pinNumber1Text = pinNumber1Text;
        this.pinNumber2 = pinNumber2;
        this.pinNumber2InnerBg = pinNumber2InnerBg;
        this.pinNumber2Text = pinNumber2Text;
        this.pinNumber3 = pinNumber3;
        this.pinNumber3InnerBg = pinNumber3InnerBg;
        this.pinNumber3Text = pinNumber3Text;
        this.pinNumber4 = pinNumber4;
        this.pinNumber4InnerBg = pinNumber4InnerBg;
        this.pinNumber4Text = pinNumber4Text;
        this.pinNumber5 = pinNumber5;
        this.pinNumber5InnerBg = pinNumber5InnerBg;
        this.pinNumber5Text = pinNumber5Text;
        this.pinNumber6 = pinNumber6;
        this.pinNumber6InnerBg = pinNumber6InnerBg;
        this.pinNumber6Text = pinNumber6Text;
        this.pinNumber7 = pinNumber7;
        this.pinNumber7InnerBg = pinNumber7InnerBg;
        this.pinNumber7Text = pinNumber7Text;
        this.pinNumber8 = pinNumber8;
        this.pinNumber8InnerBg = pinNumber8InnerBg;
        this.pinNumber8Text = pinNumber8Text;
        this.pinNumber9 = pinNumber9;
        this.pinNumber9InnerBg = pinNumber9InnerBg;
        this.pinNumber9Text = pinNumber9Text;
    }

    /**
     * Returns the view passed to bind, or the newly inflated layout when built through inflate.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating without a parent; the root then gets no layout params from a
     * container and is not attached anywhere.
     */
    @NonNull
    public static PinNumpadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PinNumpadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the new layout root rather than
        // the parent, which bind needs; the parent is still used to build layout params.
        View root = inflater.inflate(R.layout.pin_numpad, parent, false);
        // When attachToParent is true the caller must pass a non-null parent, because addView is
        // called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds the binding from an existing view tree by finding all 33 required children under
     * rootView.
     */
    @NonNull
    public static PinNumpadBinding bind(@NonNull View rootView) {
        // Set to each ID just before it is looked up, so after a failed lookup it still holds the
        // ID that was missing.
        int id;
        // Every failed lookup breaks out of this labeled block, skipping the constructor and
        // falling through to the error code below it; only a full set of lookups reaches the
        // return.
        missingId: {
            id = R.id.pin_backspace;
            // The lookup searches the views under rootView; the result is null when no view has
            // this ID.
            FrameLayout pinBackspace = ViewBindings.findChildViewById(rootView, id);
            if (pinBackspace == null) {
                break missingId;
            }

            id = R.id.pin_backspace_icon;
            ImageView pinBackspaceIcon = ViewBindings.findChildViewById(rootView, id);
            if (pinBackspaceIcon == null) {
                break missingId;
            }

            id = R.id.pin_backspace_inner_bg;
            FrameLayout pinBackspaceInnerBg = ViewBindings.findChildViewById(rootView, id);
            if (pinBackspaceInnerBg == null) {
                break missingId;
            }

            // Lookups run in the order backspace, then digits 0 through 9, and stop at the first
            // miss. For example, if only pin_number_4_inner_bg is absent, the 13 lookups before it
            // succeed, id holds that ID, and the error names it.
            id = R.id.pin_number_0;
            FrameLayout pinNumber0 = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber0 == null) {
                break missingId;
            }

            id = R.id.pin_number_0_inner_bg;
            FrameLayout pinNumber0InnerBg = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber0InnerBg == null) {
                break missingId;
            }

            id = R.id.pin_number_0_text;
            TextView pinNumber0Text = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber0Text == null) {
                break missingId;
            }

            id = R.id.pin_number_1;
            FrameLayout pinNumber1 = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber1 == null) {
                break missingId;
            }

            id = R.id.pin_number_1_inner_bg;
            FrameLayout pinNumber1InnerBg = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber1InnerBg == null) {
                break missingId;
            }

            id = R.id.pin_number_1_text;
            TextView pinNumber1Text = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber1Text == null) {
                break missingId;
            }

            id = R.id.pin_number_2;
            FrameLayout pinNumber2 = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber2 == null) {
                break missingId;
            }

            id = R.id.pin_number_2_inner_bg;
            FrameLayout pinNumber2InnerBg = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber2InnerBg == null) {
                break missingId;
            }

            id = R.id.pin_number_2_text;
            TextView pinNumber2Text = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber2Text == null) {
                break missingId;
            }

            id = R.id.pin_number_3;
            FrameLayout pinNumber3 = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber3 == null) {
                break missingId;
            }

            id = R.id.pin_number_3_inner_bg;
            FrameLayout pinNumber3InnerBg = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber3InnerBg == null) {
                break missingId;
            }

            id = R.id.pin_number_3_text;
            TextView pinNumber3Text = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber3Text == null) {
                break missingId;
            }

            id = R.id.pin_number_4;
            FrameLayout pinNumber4 = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber4 == null) {
                break missingId;
            }

            id = R.id.pin_number_4_inner_bg;
            FrameLayout pinNumber4InnerBg = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber4InnerBg == null) {
                break missingId;
            }

            id = R.id.pin_number_4_text;
            TextView pinNumber4Text = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber4Text == null) {
                break missingId;
            }

            id = R.id.pin_number_5;
            FrameLayout pinNumber5 = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber5 == null) {
                break missingId;
            }

            id = R.id.pin_number_5_inner_bg;
            FrameLayout pinNumber5InnerBg = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber5InnerBg == null) {
                break missingId;
            }

            id = R.id.pin_number_5_text;
            TextView pinNumber5Text = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber5Text == null) {
                break missingId;
            }

            id = R.id.pin_number_6;
            FrameLayout pinNumber6 = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber6 == null) {
                break missingId;
            }

            id = R.id.pin_number_6_inner_bg;
            FrameLayout pinNumber6InnerBg = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber6InnerBg == null) {
                break missingId;
            }

            id = R.id.pin_number_6_text;
            TextView pinNumber6Text = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber6Text == null) {
                break missingId;
            }

            id = R.id.pin_number_7;
            FrameLayout pinNumber7 = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber7 == null) {
                break missingId;
            }

            id = R.id.pin_number_7_inner_bg;
            FrameLayout pinNumber7InnerBg = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber7InnerBg == null) {
                break missingId;
            }

            id = R.id.pin_number_7_text;
            TextView pinNumber7Text = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber7Text == null) {
                break missingId;
            }

            id = R.id.pin_number_8;
            FrameLayout pinNumber8 = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber8 == null) {
                break missingId;
            }

            id = R.id.pin_number_8_inner_bg;
            FrameLayout pinNumber8InnerBg = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber8InnerBg == null) {
                break missingId;
            }

            id = R.id.pin_number_8_text;
            TextView pinNumber8Text = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber8Text == null) {
                break missingId;
            }

            id = R.id.pin_number_9;
            FrameLayout pinNumber9 = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber9 == null) {
                break missingId;
            }

            id = R.id.pin_number_9_inner_bg;
            FrameLayout pinNumber9InnerBg = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber9InnerBg == null) {
                break missingId;
            }

            id = R.id.pin_number_9_text;
            TextView pinNumber9Text = ViewBindings.findChildViewById(rootView, id);
            if (pinNumber9Text == null) {
                break missingId;
            }

            // The cast runs only after all children were found; a root that is not a LinearLayout
            // throws ClassCastException here instead of the missing-ID error.
            return new PinNumpadBinding((LinearLayout) rootView, pinBackspace, pinBackspaceIcon,
                    pinBackspaceInnerBg, pinNumber0, pinNumber0InnerBg, pinNumber0Text, pinNumber1,
                    pinNumber1InnerBg, pinNumber1Text, pinNumber2, pinNumber2InnerBg, pinNumber2Text,
                    pinNumber3, pinNumber3InnerBg, pinNumber3Text, pinNumber4, pinNumber4InnerBg,
                    pinNumber4Text, pinNumber5, pinNumber5InnerBg, pinNumber5Text, pinNumber6,
                    pinNumber6InnerBg, pinNumber6Text, pinNumber7, pinNumber7InnerBg, pinNumber7Text,
                    pinNumber8, pinNumber8InnerBg, pinNumber8Text, pinNumber9, pinNumber9InnerBg,
                    pinNumber9Text);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so the
        // message names the entry, such as id/pin_number_4_inner_bg, rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
