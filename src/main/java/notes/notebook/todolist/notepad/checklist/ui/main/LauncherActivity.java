/*
 * Routes an app launch. It installs the splash screen and sets a white navigation bar, then picks
 * one target: PinEntryActivity (tagged with this activity's TAG) when a PIN is required, otherwise
 * WelcomeActivity on first start or MainActivity afterwards. In every branch the launcher finishes
 * itself, and any exception thrown in onCreate is logged before the activity finishes without
 * opening anything.
 */
package notes.notebook.todolist.notepad.checklist.ui.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.pin.PinEntryActivity;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.helpers.PinLockHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.SoftNavigationThemeHelper;
import notes.notebook.todolist.notepad.checklist.welcome.WelcomeActivity;

import timber.log.Timber;

public class LauncherActivity extends AppCompatActivity {
    public static final String TAG = "LauncherActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            SplashScreen.installSplashScreen(this);

            // Set the navigation bar to white
            SoftNavigationThemeHelper.setNavigationBarColor(ContextCompat.getColor(this, R.color.white), true, getWindow());

            if (PinLockHelper.showPinDialog(this)) {
                Intent intent = new Intent(this, PinEntryActivity.class);
                intent.putExtra("LOCKED_ACTIVITY_NAME", LauncherActivity.TAG);
                startActivity(intent);
                // Finishing here lets the PIN screen replace the launcher, so backing out of it
                // does not return to this screen.
                finish();
            } else {
                start();
            }

        } catch (Exception e) {
            Timber.e(e);
            finish();
        }
    }

    private void startSetup() {
        Intent intent = new Intent(getApplicationContext(), WelcomeActivity.class);
        startActivity(intent);
        // The launcher is closed once onboarding opens, which keeps it out of the back stack.
        finish();
    }

    private void startApp() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity by finishing the activities above it, and
        // NEW_TASK with EXCLUDE_FROM_RECENTS keeps a newly created task out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
        finish();
    }

    private void start() {
        // The first-start flag stored in MainAppData decides between onboarding and the main
        // screen.
        if (MainAppData.getInstance(this).getIsFirstStart()) {
            startSetup();
        } else {
            startApp();
        }
    }
}
