/*
 * Lets the user turn a four-digit PIN lock on or off and, on devices with fingerprint hardware,
 * choose fingerprint unlock. onCreate wires up a keypad: digit taps append to userEntered and
 * reveal one dot per digit, and backspace removes the last digit. The two checkbox listeners call
 * setControls, which shows or hides a cover over the PIN options and recolors the labels. OK saves
 * the PIN through PinLockHelper only when exactly four digits were entered, while unchecking the
 * PIN box clears the saved PIN at once. onResume may start PinEntryActivity when
 * PinLockHelper.showPinDialog says so, and onPause reports the pause through
 * PinLockHelper.setLastPause.
 */
package notes.notebook.todolist.notepad.checklist.ui.pin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.language.LocaleHelper;
import notes.notebook.todolist.notepad.checklist.ui.widgets.factory.ConfirmationDialogFactory;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.helpers.FingerprintHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.PinLockHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.SoftNavigationThemeHelper;

import timber.log.Timber;

public class PinSettingsActivity extends AppCompatActivity {

    /**
     * Sent to PinEntryActivity as the LOCKED_ACTIVITY_NAME extra in onResume.
     */
    private static final String TAG = "PinSettingsActivity";
    /**
     * Shown while the PIN is disabled, over the keypad options; its top is aligned in onCreate to
     * either the fingerprint row or the set_pin_title view.
     */
    private FrameLayout coverPinOptions;
    private final static int PIN_LENGTH = 4;
    /**
     * Digits typed so far, from 0 to PIN_LENGTH characters; its length always equals the number of
     * visible dots in pinCharArray.
     */
    private String userEntered;
    private LinearLayout pinError;

    private TextView pinEnableCheckTitle;
    private TextView fingerprintEnableCheckTitle, fingerprintEnableCheckSubtitle;
    private AppCompatCheckBox pinEnableCheck, fingerprintEnableCheck;

    private ImageView[] pinCharArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // Runs before setContentView, so any locale change it makes is in place when the layout is
        // inflated.
        String applicationLocale = MainAppData.getInstance(this).getLocale();
        if (!TextUtils.isEmpty(applicationLocale)) {
            LocaleHelper.setApplicationLocale(this, applicationLocale);
        }

        // If inflation fails, the error is logged and the activity closes; the return skips the
        // findViewById calls that would otherwise work on a missing layout.
        try {
            setContentView(R.layout.pin_settings_activity);
        } catch (Exception e) {
            Timber.e(e);
            finish();
            return;
        }

        userEntered = "";

        FrameLayout backButton = findViewById(R.id.back);
        backButton.setOnClickListener(v -> finish());

        ImageView pinChar1 = findViewById(R.id.pin_char_1);
        ImageView pinChar2 = findViewById(R.id.pin_char_2);
        ImageView pinChar3 = findViewById(R.id.pin_char_3);
        ImageView pinChar4 = findViewById(R.id.pin_char_4);

        // Position i is the dot for the (i+1)th digit, so the array order must match the on-screen
        // order.
        pinCharArray = new ImageView[] {pinChar1, pinChar2, pinChar3, pinChar4};
        for (ImageView pinChar : pinCharArray) {
            pinChar.setVisibility(View.GONE);
        }

        pinError = findViewById(R.id.pin_error);
        pinError.setVisibility(View.GONE);

        FrameLayout cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(mButtonClicked);
        FrameLayout okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(mButtonClicked);

        FrameLayout button1 = findViewById(R.id.pin_number_1);
        button1.setOnClickListener(pinNumberOnClick);

        FrameLayout button2 = findViewById(R.id.pin_number_2);
        button2.setOnClickListener(pinNumberOnClick);

        FrameLayout button3 = findViewById(R.id.pin_number_3);
        button3.setOnClickListener(pinNumberOnClick);

        FrameLayout button4 = findViewById(R.id.pin_number_4);
        button4.setOnClickListener(pinNumberOnClick);

        FrameLayout button5 = findViewById(R.id.pin_number_5);
        button5.setOnClickListener(pinNumberOnClick);

        FrameLayout button6 = findViewById(R.id.pin_number_6);
        button6.setOnClickListener(pinNumberOnClick);

        FrameLayout button7 = findViewById(R.id.pin_number_7);
        button7.setOnClickListener(pinNumberOnClick);

        FrameLayout button8 = findViewById(R.id.pin_number_8);
        button8.setOnClickListener(pinNumberOnClick);

        FrameLayout button9 = findViewById(R.id.pin_number_9);
        button9.setOnClickListener(pinNumberOnClick);

        FrameLayout button0 = findViewById(R.id.pin_number_0);
        button0.setOnClickListener(pinNumberOnClick);

        FrameLayout buttonBack = findViewById(R.id.pin_backspace);
        // Trimming first makes the new length the index of the dot to hide: "123" becomes "12" and
        // pinCharArray[2] is hidden. Taps on an empty entry do nothing.
        buttonBack.setOnClickListener(v -> {
            if (!userEntered.isEmpty()) {
                userEntered = userEntered.substring(0, userEntered.length() - 1);
                pinCharArray[userEntered.length()].setVisibility(View.GONE);
            }
        });

        coverPinOptions = findViewById(R.id.cover_pin_options);
        // The cast relies on the cover's parent being a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverPinOptions.getLayoutParams();

        boolean isPinLocked = PinLockHelper.isPinlocked(this);
        LinearLayout fingerprintEnableLayout = findViewById(R.id.fingerprint_enable_layout);
        // With hardware, the cover's top is aligned to the fingerprint row so it covers that row
        // too; without hardware, it starts at the set_pin_title view.
        if (FingerprintHelper.getInstance().isHardwareDetected()) {
            fingerprintEnableLayout.setVisibility(View.VISIBLE);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.fingerprint_enable_layout);
            coverPinOptions.setLayoutParams(layoutParams);

            fingerprintEnableCheckTitle = findViewById(R.id.fingerprint_enable_check_title);
            fingerprintEnableCheckSubtitle = findViewById(R.id.fingerprint_enable_check_subtitle);
            fingerprintEnableCheck = findViewById(R.id.fingerprint_enable_check);
            fingerprintEnableCheck.setButtonDrawable(R.drawable.checkbox_selector_general_settings);
            // Checking only sticks when fingerprint auth is available. Otherwise an info dialog is
            // shown and the box is unchecked, which runs this listener again with false and saves
            // false.
            fingerprintEnableCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (FingerprintHelper.getInstance().isFingerprintAuthAvailable()) {
                        setCheckBoxTextColor(fingerprintEnableCheckTitle, fingerprintEnableCheckSubtitle, true);
                        MainAppData.getInstance().setLockWithFingerprint(true);
                    } else {
                        ConfirmationDialogFactory.showFingerprintInfoDialog(this);
                        fingerprintEnableCheck.setChecked(false);
                    }
                } else {
                    setCheckBoxTextColor(fingerprintEnableCheckTitle, fingerprintEnableCheckSubtitle, false);
                    MainAppData.getInstance().setLockWithFingerprint(false);
                }
            });
            // Set after the listener is attached, so if this changes the box's state, the listener
            // redoes the availability check and saves the result.
            fingerprintEnableCheck.setChecked(isPinLocked && MainAppData.getInstance().getLockWithFingerprint());
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.set_pin_title);
            coverPinOptions.setLayoutParams(layoutParams);

            fingerprintEnableLayout.setVisibility(View.GONE);
        }

        pinEnableCheckTitle = findViewById(R.id.pin_enable_check_title);
        pinEnableCheck = findViewById(R.id.pin_enable_check);
        pinEnableCheck.setButtonDrawable(R.drawable.checkbox_selector_general_settings);
        // Unchecking clears the stored PIN immediately, not when OK is pressed.
        pinEnableCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setControls(isChecked);

            if (!isChecked) {
                PinLockHelper.save(this, false, "");
            }
        });
        // When a PIN is already saved, this fires setControls(true), which keeps the stored
        // fingerprint choice because isPinlocked is true.
        pinEnableCheck.setChecked(isPinLocked);

        // Also applied directly because setChecked fires no listener when the state is unchanged,
        // for example false staying false.
        setCheckBoxTextColor(pinEnableCheckTitle, null, isPinLocked);
        coverPinOptions.setVisibility(isPinLocked ? View.GONE : View.VISIBLE);

        SoftNavigationThemeHelper.setNavigationBarColor(ContextCompat.getColor(this, R.color.white_background), true, getWindow());
    }

    /**
     * Disabling discards any partly typed PIN and hides all dots, so re-enabling starts from an
     * empty entry.
     */
    private void setControls(boolean isChecked) {
        if (!isChecked) {
            for (ImageView pinChar : pinCharArray) {
                pinChar.setVisibility(View.GONE);
            }
            userEntered = "";
        }

        // Null when no fingerprint hardware was detected, because onCreate only looks up these
        // views in that case.
        if (fingerprintEnableCheck != null) {
            // Turning the PIN on checks fingerprint only if fingerprint auth is available. With a
            // PIN already saved, this is the screen opening, and the stored choice is kept. Turning
            // it off always unchecks it, and its listener saves that.
            boolean isFingerprintChecked = isChecked && FingerprintHelper.getInstance().isFingerprintAuthAvailable()
                    && (!PinLockHelper.isPinlocked(this) || MainAppData.getInstance().getLockWithFingerprint());
            fingerprintEnableCheck.setChecked(isFingerprintChecked);
            // Recolored here as well, since setChecked with the same state does not fire the
            // checkbox listener.
            setCheckBoxTextColor(fingerprintEnableCheckTitle, fingerprintEnableCheckSubtitle, isFingerprintChecked);
        }

        setCheckBoxTextColor(pinEnableCheckTitle, null, isChecked);
        coverPinOptions.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }

    private final View.OnClickListener pinNumberOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps after the fourth digit are ignored, which keeps userEntered at no more than
            // PIN_LENGTH characters.
            if (userEntered.length() >= PIN_LENGTH) {
                return;
            }

            // The digit comes from the layout: each pin_number FrameLayout holds a FrameLayout
            // whose first child is the TextView showing that digit.
            FrameLayout button = (FrameLayout) ((FrameLayout) v).getChildAt(0);
            userEntered += ((TextView) button.getChildAt(0)).getText();

            Timber.d("User entered %d digits", userEntered.length());

            // After the append, length minus one is the index of the new digit's dot; the second
            // digit shows pinCharArray[1].
            pinCharArray[userEntered.length() - 1].setVisibility(View.VISIBLE);
        }
    };

    private final View.OnClickListener mButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // OK with the PIN box checked saves the typed PIN. With the box unchecked it saves the
            // lock as disabled and closes.
            if (id == R.id.btn_ok) {
                if (pinEnableCheck.isChecked()) {
                    saveData();
                } else {
                    PinLockHelper.save(PinSettingsActivity.this, false);
                    finish();
                }
            } else if (id == R.id.btn_cancel) {
                finish();
            }
        }
    };

    private void saveData() {
        // Only an exact four-digit entry is saved and closes the screen; an entry such as "123"
        // shows pin_error and keeps the activity open.
        if (!TextUtils.isEmpty(userEntered) && userEntered.length() == PIN_LENGTH) {
            PinLockHelper.save(this, true, userEntered);
            finish();
        } else {
            pinError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null views are skipped; the PIN title is passed with a null subtitle because it has none.
     */
    private void setCheckBoxTextColor(TextView titleView, TextView subtitleView, boolean isChecked) {
        if (isChecked) {
            if (titleView != null) {
                titleView.setTextColor(ContextCompat.getColor(this, R.color.text_color));
            }

            if (subtitleView != null) {
                subtitleView.setTextColor(ContextCompat.getColor(this, R.color.inactive_text_color));
            }
        } else {
            if (titleView != null) {
                titleView.setTextColor(ContextCompat.getColor(this, R.color.calendar_day_label_color));
            }

            if (subtitleView != null) {
                subtitleView.setTextColor(ContextCompat.getColor(this, R.color.inactive_tab_text_color_dark));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning to this screen can require PIN entry, depending on
        // PinLockHelper.showPinDialog.
        if (PinLockHelper.showPinDialog(this)) {
            Intent intent = new Intent(this, PinEntryActivity.class);
            intent.putExtra("LOCKED_ACTIVITY_NAME", TAG);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the pause with PinLockHelper, alongside the showPinDialog check in onResume.
        PinLockHelper.setLastPause();
    }
}
