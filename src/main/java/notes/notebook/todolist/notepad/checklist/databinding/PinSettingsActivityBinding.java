/*
 * Wraps the PIN settings screen layout and gives typed access to its OK and Cancel buttons, its
 * PIN and fingerprint enable checkboxes with their labels, and its PIN entry and error containers.
 * inflate creates the pin_settings_activity layout and passes its root to bind. bind finds each
 * required child in declaration order, throws on the first one missing and otherwise builds one
 * instance whose final fields all hold views.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class PinSettingsActivityBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the view it receives to LinearLayout, so the layout root
     * must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout btnCancel;

    @NonNull
    public final FrameLayout btnOk;

    /**
     * A FrameLayout separate from the PIN and fingerprint rows; it is only stored here.
     */
    @NonNull
    public final FrameLayout coverPinOptions;

    /**
     * This checkbox and the two TextViews after it belong to the fingerprint option, while
     * fingerprintEnableLayout is a separate LinearLayout field found by its own ID.
     */
    @NonNull
    public final AppCompatCheckBox fingerprintEnableCheck;

    @NonNull
    public final TextView fingerprintEnableCheckSubtitle;

    @NonNull
    public final TextView fingerprintEnableCheckTitle;

    @NonNull
    public final LinearLayout fingerprintEnableLayout;

    @NonNull
    public final AppCompatCheckBox pinEnableCheck;

    @NonNull
    public final TextView pinEnableCheckTitle;

    /**
     * pinError and pinLayout are both LinearLayout containers, not single text views.
     */
    @NonNull
    public final LinearLayout pinError;

    @NonNull
    public final LinearLayout pinLayout;

    @NonNull
    public final TextView setPinSubtitle;

    @NonNull
    public final TextView setPinTitle;

    /**
     * Private, so bind is the only way to obtain an instance; the argument order must match the
     * order of the fields.
     */
    private PinSettingsActivityBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout btnCancel, @NonNull FrameLayout btnOk,
            @NonNull FrameLayout coverPinOptions,
            @NonNull AppCompatCheckBox fingerprintEnableCheck,
            @NonNull TextView fingerprintEnableCheckSubtitle,
            @NonNull TextView fingerprintEnableCheckTitle,
            @NonNull LinearLayout fingerprintEnableLayout,
            @NonNull AppCompatCheckBox pinEnableCheck, @NonNull TextView pinEnableCheckTitle,
            @NonNull LinearLayout pinError, @NonNull LinearLayout pinLayout,
            @NonNull TextView setPinSubtitle, @NonNull TextView setPinTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.coverPinOptions = coverPinOptions;
        this.fingerprintEnableCheck = fingerprintEnableCheck;
        this.fingerprintEnableCheckSubtitle = fingerprintEnableCheckSubtitle;
        this.fingerprintEnableCheckTitle = fingerprintEnableCheckTitle;
        this.fingerprintEnableLayout = fingerprintEnableLayout;
        this.pinEnableCheck = pinEnableCheck;
        this.pinEnableCheckTitle = pinEnableCheckTitle;
        this.pinError = pinError;
        this.pinLayout = pinLayout;
        this.setPinSubtitle = setPinSubtitle;
        this.setPinTitle = setPinTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PinSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false so the returned view is the layout root; a
     * true attachToParent then requires a non-null parent for addView.
     */
    @NonNull
    public static PinSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pin_settings_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PinSettingsActivityBinding bind(@NonNull View rootView) {
        int id;
        // On any failed lookup the code breaks out of this labeled block with id still set to the
        // missing ID.
        missingId: {
            id = R.id.btn_cancel;
            FrameLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            FrameLayout btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.cover_pin_options;
            FrameLayout coverPinOptions = ViewBindings.findChildViewById(rootView, id);
            if (coverPinOptions == null) {
                break missingId;
            }

            id = R.id.fingerprint_enable_check;
            // The found view is assigned to an AppCompatCheckBox variable, so a view with this ID
            // of another class throws ClassCastException rather than the missing-ID error.
            AppCompatCheckBox fingerprintEnableCheck = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintEnableCheck == null) {
                break missingId;
            }

            id = R.id.fingerprint_enable_check_subtitle;
            TextView fingerprintEnableCheckSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintEnableCheckSubtitle == null) {
                break missingId;
            }

            id = R.id.fingerprint_enable_check_title;
            TextView fingerprintEnableCheckTitle = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintEnableCheckTitle == null) {
                break missingId;
            }

            id = R.id.fingerprint_enable_layout;
            LinearLayout fingerprintEnableLayout = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintEnableLayout == null) {
                break missingId;
            }

            id = R.id.pin_enable_check;
            AppCompatCheckBox pinEnableCheck = ViewBindings.findChildViewById(rootView, id);
            if (pinEnableCheck == null) {
                break missingId;
            }

            id = R.id.pin_enable_check_title;
            TextView pinEnableCheckTitle = ViewBindings.findChildViewById(rootView, id);
            if (pinEnableCheckTitle == null) {
                break missingId;
            }

            id = R.id.pin_error;
            LinearLayout pinError = ViewBindings.findChildViewById(rootView, id);
            if (pinError == null) {
                break missingId;
            }

            id = R.id.pin_layout;
            LinearLayout pinLayout = ViewBindings.findChildViewById(rootView, id);
            if (pinLayout == null) {
                break missingId;
            }

            id = R.id.set_pin_subtitle;
            TextView setPinSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (setPinSubtitle == null) {
                break missingId;
            }

            id = R.id.set_pin_title;
            TextView setPinTitle = ViewBindings.findChildViewById(rootView, id);
            if (setPinTitle == null) {
                break missingId;
            }

            return new PinSettingsActivityBinding((LinearLayout) rootView, btnCancel, btnOk,
                    coverPinOptions, fingerprintEnableCheck, fingerprintEnableCheckSubtitle,
                    fingerprintEnableCheckTitle, fingerprintEnableLayout, pinEnableCheck,
                    pinEnableCheckTitle, pinError, pinLayout, setPinSubtitle, setPinTitle);
        }
        // Turns the last ID tried into its resource name, so the exception message names the first
        // absent view in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
