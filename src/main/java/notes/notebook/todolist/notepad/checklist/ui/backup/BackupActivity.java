/*
 * Shows the Google account that was last signed in, with its photo (or its initials), name and
 * email, and tells the caller through the activity result whether to sign out. onCreate inflates
 * the layout, sets RESULT_CANCELED as the default, binds the views and then calls setAccountInfo
 * to fill them. The sign-out button and the no-account case both finish with RESULT_OK, while the
 * back button keeps the canceled result. onPause reports the pause to PinLockHelper, and onResume
 * opens PinEntryActivity whenever PinLockHelper.showPinDialog returns true.
 */
package notes.notebook.todolist.notepad.checklist.ui.backup;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.pin.PinEntryActivity;
import notes.notebook.todolist.notepad.checklist.util.helpers.PinLockHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.SoftNavigationThemeHelper;

import timber.log.Timber;

public class BackupActivity extends AppCompatActivity {
    private static final String TAG = "BackupActivity";

    private LinearLayout autoBackupLetters;
    private TextView autoBackupFirstLetter;
    private TextView autoBackupSecondLetter;
    private ImageView autoBackupPhoto;
    private TextView autoBackupName1;
    private TextView autoBackupEmail1;
    private TextView autoBackupName2;
    private TextView autoBackupEmail2;

    /**
     * Made with no Looper argument, so it posts to the looper of the thread that built the
     * activity; the Glide listener uses it to change views from its callbacks.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If inflation fails, the error is logged and the activity closes before any findViewById
        // call can reach views that were never created.
        try {
            setContentView(R.layout.backup_activity);
        } catch (Exception e) {
            Timber.e(e);
            finish();
            return;
        }

        // Canceled is the default, so leaving by the back button or system back reports canceled;
        // only the sign-out button and the no-account case replace it with RESULT_OK.
        setResult(RESULT_CANCELED);

        FrameLayout back = findViewById(R.id.back);
        back.setOnClickListener(view -> finish());

        FrameLayout buttonGoogleSignOut = findViewById(R.id.btn_sign_out);
        buttonGoogleSignOut.setOnClickListener(mButtonSignOutClicked);

        autoBackupLetters = findViewById(R.id.autoBackup_letters);
        autoBackupFirstLetter = findViewById(R.id.autoBackup_first_letter);
        autoBackupSecondLetter = findViewById(R.id.autoBackup_second_letter);
        autoBackupPhoto = findViewById(R.id.autoBackup_photo);
        autoBackupName1 = findViewById(R.id.autoBackup_name_1);
        autoBackupEmail1 = findViewById(R.id.autoBackup_email_1);
        autoBackupName2 = findViewById(R.id.autoBackup_name_2);
        autoBackupEmail2 = findViewById(R.id.autoBackup_email_2);
        // Must run after every view field is bound, and it may finish the activity at once when no
        // account is signed in.
        setAccountInfo();

        SoftNavigationThemeHelper.setNavigationBarColor(ContextCompat.getColor(this, R.color.white_background), true, getWindow());
    }

    /**
     * No sign-out API is called here; the button only returns RESULT_OK so the caller can act on
     * it.
     */
    private final View.OnClickListener mButtonSignOutClicked = view -> {
        setResult(RESULT_OK);
        finish();
    };

    /**
     * Reads the last signed-in account and fills the avatar, the two name fields and the two email
     * fields; each view is null-checked, so a layout without it is skipped.
     */
    private void setAccountInfo() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // With no account there is nothing to show, so the result matches a sign-out.
        if (account == null) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (autoBackupPhoto != null) {
            // The photo stays hidden and cleared until Glide reports success, so a failed load
            // leaves only the initials visible.
            autoBackupPhoto.setVisibility(View.GONE);
            autoBackupPhoto.setImageDrawable(null);
            if (account.getPhotoUrl() != null) {
                Glide
                        .with(this)
                        .load(account.getPhotoUrl())
                        .circleCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                handler.post(() -> {
                                    if (autoBackupLetters != null) {
                                        setAvatarLetters(account.getDisplayName());
                                        autoBackupLetters.setVisibility(View.VISIBLE);
                                    }
                                });
                                // Returning false lets Glide go on with its default failure
                                // handling for the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                handler.post(() -> {
                                    if (autoBackupLetters != null) {
                                        autoBackupLetters.setVisibility(View.GONE);
                                    }
                                    autoBackupPhoto.setVisibility(View.VISIBLE);
                                });
                                // Returning false lets Glide put the drawable into the ImageView
                                // itself; the posted task only swaps which avatar is visible.
                                return false;
                            }
                        })
                        .into(autoBackupPhoto);
            } else if (autoBackupLetters != null) {
                setAvatarLetters(account.getDisplayName());
                autoBackupLetters.setVisibility(View.VISIBLE);
            }
        }
        if (autoBackupName1 != null) {
            autoBackupName1.setText(account.getDisplayName());
        }
        if (autoBackupEmail1 != null) {
            autoBackupEmail1.setText(account.getEmail());
        }
        if (autoBackupName2 != null) {
            autoBackupName2.setText(account.getDisplayName());
        }
        if (autoBackupEmail2 != null) {
            autoBackupEmail2.setText(account.getEmail());
        }
    }

    /**
     * Builds up to two initials from the first two whitespace-separated words, e.g. "Ada Lovelace
     * King" splits into ["Ada","Lovelace","King"] and gives "A" and "L". A leading space gives an
     * empty first word, so " Ada" yields "" and "A".
     */
    private void setAvatarLetters(String displayName) {
        if (autoBackupFirstLetter != null && autoBackupSecondLetter != null) {
            if (displayName == null || displayName.isEmpty()) {
                autoBackupFirstLetter.setText("?");
                autoBackupSecondLetter.setText("");
                return;
            }
            // Both letters are cleared first, so a one-word name never keeps a stale second
            // letter.
            autoBackupFirstLetter.setText("");
            autoBackupSecondLetter.setText("");
            String[] names = displayName.split("\\s+");
            if (names != null && names.length > 0) {
                if (names[0] != null && names[0].length() > 0) {
                    autoBackupFirstLetter.setText(
                            names[0].substring(0, 1)
                    );
                }
                if (names.length > 1 && names[1] != null && names[1].length() > 0) {
                    autoBackupSecondLetter.setText(
                            names[1].substring(0, 1)
                    );
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (PinLockHelper.showPinDialog(this)) {
            Intent intent = new Intent(this, PinEntryActivity.class);
            // Tells the PIN screen which activity it is locking.
            intent.putExtra("LOCKED_ACTIVITY_NAME", "BackupActivity");
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        PinLockHelper.setLastPause();
    }
}
