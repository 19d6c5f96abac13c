/*
 * Gates entry to the app behind a stored PIN, with an optional fingerprint alternative. If no PIN
 * is stored, it enters the app at once. Otherwise each keypad tap appends a digit and reveals a
 * dot; at four digits the entry is compared with the stored PIN. A match enters the app; a
 * mismatch shows an error, locks the keypad for 1500 ms and then clears the entry. Fingerprint
 * listening runs only between onResume and onPause, with success and error handled by the
 * FingerprintHelper callbacks. Back and the back view send the user to the home screen. Entering
 * marks the lock as unlocked, then either finishes to reveal the caller or, when the caller was
 * LauncherActivity, starts MainActivity.
 */
package notes.notebook.todolist.notepad.checklist.ui.pin;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.language.LocaleHelper;
import notes.notebook.todolist.notepad.checklist.ui.main.MainActivity;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.ProgressFragmentDialog;
import notes.notebook.todolist.notepad.checklist.util.helpers.CrashlyticsHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.FingerprintHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.PinLockHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.SoftNavigationThemeHelper;

import timber.log.Timber;

public class PinEntryActivity extends AppCompatActivity implements FingerprintHelper.Callback {

    /**
     * Fragment tag for the progress dialog shown on older Android versions while MainActivity is
     * started.
     */
    private static final String ENTER_APP_PROGRESS = "enter_app_progress_dialog";
    /**
     * Must match the four dot views wired in onCreate; the array is sized from it and indexed by
     * entry length.
     */
    private static final int PIN_LENGTH = 4;
    /**
     * Intent extra naming the activity that triggered the lock; only the value "LauncherActivity"
     * changes what enterApp does.
     */
    public static final String LOCKED_ACTIVITY_NAME = "LOCKED_ACTIVITY_NAME";

    /**
     * Null means no PIN lock is configured.
     */
    private String userPin;
    private TextView enterPin;
    private LinearLayout pinError;
    private FrameLayout back;
    private CardView progressLayout;
    private ImageView[] pinCharArray;
    private ImageView fpIcon;

    private String lockedActivityName;
    /**
     * Digits typed so far, at most PIN_LENGTH; its length is also the number of visible dots.
     */
    private String userEntered;
    /**
     * True during the 1500 ms pause after a wrong PIN; the digit and backspace handlers both
     * ignore taps while it is set.
     */
    private boolean keyPadLockedFlag = false;

    /**
     * True only when the preference is on and FingerprintHelper reports fingerprint auth
     * available; it gates listening and error handling.
     */
    private boolean fingerprintEnabled = false;


    /**
     * Created with the activity on the main thread, so the runnables posted to it run there.
     */
    private final Handler handler = new Handler();

    public PinEntryActivity() {
        this.userPin = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // Applied before setContentView so the inflated layout uses the chosen locale.
        String prefLocale = MainAppData.getInstance(this).getLocale();
        if (!TextUtils.isEmpty(prefLocale)) {
            // Apply user defined Locale if applicable
            LocaleHelper.setApplicationLocale(this, prefLocale);
        }

        userEntered = "";

        setContentView(R.layout.pin_entry_activity);

        progressLayout = findViewById(R.id.progress_layout);
        // Hidden until enterApp shows it on Android 12 and later.
        progressLayout.setVisibility(View.GONE);

        // Retrieve calling activity name
        Bundle callerIntentBundle = getIntent().getExtras();
        if (callerIntentBundle != null) {
            lockedActivityName = callerIntentBundle.getString(LOCKED_ACTIVITY_NAME);
        }

        userPin = PinLockHelper.getPin(this);

        // If pin lock is disabled, exit activity
        if (userPin == null) {
            // Returns before any keypad or fingerprint setup, so fpIcon stays null and
            // fingerprintEnabled stays false.
            enterApp();
            return;
        }

        back = findViewById(R.id.back);
        back.setOnClickListener(view -> exitApp());

        // Get the PIN digits
        ImageView c1 = findViewById(R.id.pin_char_1);
        ImageView c2 = findViewById(R.id.pin_char_2);
        ImageView c3 = findViewById(R.id.pin_char_3);
        ImageView c4 = findViewById(R.id.pin_char_4);
        // Index i holds dot i+1; all dots start hidden and are shown as digits are typed.
        pinCharArray = new ImageView[PIN_LENGTH];
        pinCharArray[0] = c1;
        pinCharArray[1] = c2;
        pinCharArray[2] = c3;
        pinCharArray[3] = c4;
        for (ImageView aPinCharArray : pinCharArray) aPinCharArray.setVisibility(View.GONE);

        //error
        enterPin = findViewById(R.id.enter_pin);
        enterPin.setVisibility(View.VISIBLE);
        pinError = findViewById(R.id.pin_error);
        pinError.setVisibility(View.GONE);

        // Keypad
        FrameLayout keyPad1 = findViewById(R.id.pin_number_1);
        // All ten keys share one listener, which reads the digit from the tapped key's label.
        keyPad1.setOnClickListener(pinNumberOnClick);
        FrameLayout keyPad2 = findViewById(R.id.pin_number_2);
        keyPad2.setOnClickListener(pinNumberOnClick);
        FrameLayout keyPad3 = findViewById(R.id.pin_number_3);
        keyPad3.setOnClickListener(pinNumberOnClick);
        FrameLayout keyPad4 = findViewById(R.id.pin_number_4);
        keyPad4.setOnClickListener(pinNumberOnClick);
        FrameLayout keyPad5 = findViewById(R.id.pin_number_5);
        keyPad5.setOnClickListener(pinNumberOnClick);
        FrameLayout keyPad6 = findViewById(R.id.pin_number_6);
        keyPad6.setOnClickListener(pinNumberOnClick);
        FrameLayout keyPad7 = findViewById(R.id.pin_number_7);
        keyPad7.setOnClickListener(pinNumberOnClick);
        FrameLayout keyPad8 = findViewById(R.id.pin_number_8);
        keyPad8.setOnClickListener(pinNumberOnClick);
        FrameLayout keyPad9 = findViewById(R.id.pin_number_9);
        keyPad9.setOnClickListener(pinNumberOnClick);
        FrameLayout keyPad0 = findViewById(R.id.pin_number_0);
        keyPad0.setOnClickListener(pinNumberOnClick);
        FrameLayout backSpace = findViewById(R.id.pin_backspace);
        backSpace.setOnClickListener(view -> {
            if (keyPadLockedFlag) return;

            // Backspace padButton is clicked
            if (!userEntered.isEmpty()) {
                // For example, "12" becomes "1" and the new length 1 indexes the second dot, which
                // is hidden.
                userEntered = userEntered.substring(0, userEntered.length() - 1);

                // Hide the removed digit's circle
                pinCharArray[userEntered.length()].setVisibility(View.GONE);
            }
        });

        fpIcon = findViewById(R.id.fingerprint_icon);
        fpIcon.setColorFilter(ContextCompat.getColor(this, R.color.text_color));

        // True only on a fresh launch, not when the activity is recreated with saved state.
        initiateFingerprint(savedInstanceState == null);

        //Set navigation bar color
        SoftNavigationThemeHelper.setNavigationBarColor(ContextCompat.getColor(this, R.color.white_background), true, getWindow());
    }

    /**
     * Brings the home screen forward and then finishes. A failure to start home is logged, and
     * finish still runs.
     */
    private void exitApp() {
        Intent startMain = new Intent();
        startMain.setAction(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        try {
            startActivity(startMain);
        } catch(Exception e) {
            CrashlyticsHelper.logException(e);
        }
        finish();
    }

    private void enterApp() {
        // Reset the timer
        PinLockHelper.setLastPause();
        PinLockHelper.setUnlocked(true);

        // A missing extra leaves the name null, which also takes the plain finish branch.
        if (!"LauncherActivity".equals(lockedActivityName)) {
            finish();
        } else {
            // Android 12 and later use the in-layout progress card; older versions use a
            // ProgressFragmentDialog. There, an IllegalStateException from showing it is ignored
            // and other errors are logged.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if(progressLayout != null) {
                    progressLayout.setVisibility(View.VISIBLE);
                }
            } else {
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager != null) {
                    try {
                        ProgressFragmentDialog.newInstance(0, R.string.please_wait, true, false).show(fragmentManager, ENTER_APP_PROGRESS);
                    } catch (IllegalStateException ignored) {
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
            }

            // Starting MainActivity is deferred to a later main-thread message instead of running
            // inline.
            handler.post(() -> {
                //Return to MainActivity and clear back stack if caller is LauncherActivity
                Intent mainIntent = new Intent(PinEntryActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TOP brings up MainActivity, clearing any activities above an
                // existing instance.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(mainIntent);
                } catch (Exception e) {
                    Timber.e(e);
                }
                finish();
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The system back action behaves like the back view and leaves to the home screen.
        exitApp();
    }

    private final View.OnClickListener pinNumberOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (keyPadLockedFlag) return;

            // A digit is entered
            if (userEntered.length() < PIN_LENGTH) {
                // Get number from frame
                FrameLayout frameLayout = (FrameLayout) view;
                // Assumes each key is a FrameLayout whose first child is a FrameLayout whose first
                // child is the digit TextView; any other structure throws ClassCastException.
                FrameLayout innerFrame = (FrameLayout) frameLayout.getChildAt(0);
                TextView digitText = (TextView) innerFrame.getChildAt(0);

                // Add new digit
                userEntered = userEntered + digitText.getText();
                Timber.d("User entered %d digits", userEntered.length());

                // Set corresponding digit to circle
                pinCharArray[userEntered.length() - 1].setVisibility(View.VISIBLE);

                //if PIN is ok
                if (userEntered.length() == PIN_LENGTH) {
                    // Plain string comparison; for example, typing 1, 2, 3, 4 gives "1234", which
                    // must equal the stored PIN exactly.
                    if (userEntered.equals(userPin)) {
                        Timber.d("Correct PIN");
                        enterApp();
                    } else {
                        // Locked until the delayed reset below, so a fifth tap cannot change the
                        // entry during the error display.
                        keyPadLockedFlag = true;
                        enterPin.setVisibility(View.GONE);

                        // The first wrong attempt reveals the error row; while it is still
                        // visible, later wrong attempts replay a 250 ms rubber-band animation on
                        // it.
                        if (pinError.getVisibility() == View.GONE) {
                            pinError.setVisibility(View.VISIBLE);
                        } else {
                            YoYo.with(Techniques.RubberBand)
                                    .duration(250)
                                    .interpolate(new AccelerateInterpolator())
                                    .playOn(pinError);
                        }

                        Timber.d("Wrong PIN");

                        // Remove the typed digits after some time
                        handler.postDelayed(() -> {
                            // Runs 1500 ms later: hides every dot, clears the entry and reopens
                            // the keypad.
                            for (ImageView aPinCharArray : pinCharArray) {
                                aPinCharArray.setVisibility(View.GONE);
                            }
                            userEntered = "";
                            keyPadLockedFlag = false;
                        }, 1500L);
                    }
                }
            }
        }
    };

    /**
     * Needs the preference on and the icon present. If fingerprint auth is unavailable, the icon
     * is hidden and the preference is switched off for later launches.
     */
    private void initiateFingerprint(boolean firstStart) {
        if(MainAppData.getInstance(this).getLockWithFingerprint()) {
            if(fpIcon != null) {
                if(FingerprintHelper.getInstance().isFingerprintAuthAvailable()) {
                    fingerprintEnabled = true;
                    fpIcon.setImageResource(R.drawable.round_fingerprint_white_48);
                    fpIcon.setVisibility(View.VISIBLE);
                    FingerprintHelper.getInstance().init(fpIcon, firstStart, 500, this);
                } else {
                    fingerprintEnabled = false;
                    fpIcon.setVisibility(View.GONE);
                    MainAppData.getInstance(this).setLockWithFingerprint(false);
                }
            }
        } else {
            fingerprintEnabled = false;
        }
    }

    @Override
   protected void onResume() {
        super.onResume();

        // Listening is limited to the resumed period and is stopped in onPause.
        if(fingerprintEnabled) {
            FingerprintHelper.getInstance().startListening();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(fingerprintEnabled) {
            FingerprintHelper.getInstance().stopListening();
        }
    }

    @Override
    public void onFingerprintAuthenticated() {
        enterApp();
    }

    @Override
    public void onFingerprintError(CharSequence errorString, boolean exit) {
        if (exit) {
            if(fingerprintEnabled) {
                exitApp();
            }
        } else {
            if(fingerprintEnabled) {
                Toast.makeText(this, getString(R.string.fingerprint) + ": " + errorString, Toast.LENGTH_LONG).show();
            }
        }
    }
}
