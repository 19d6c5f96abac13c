/*
 * Walks PermissionsActivity through a denied phone-state prompt, the retry dialog, a granted
 * prompt and the overlay settings screen, then checks that it reports success. A local broadcast
 * receiver records PERMISSIONS_GRANTED, and the system prompt is answered through
 * WelcomeActivityTest.answerPermissionPrompt. describePermission is a public helper that registers
 * a PermissionInfo, so the package manager can return a label and a description for a framework
 * permission.
 */
package notes.notebook.todolist.notepad.checklist.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.main.MainActivity;

/**
 * The call-screen permission re-ask MainActivity opens on later starts.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The label and description the system keeps for a framework permission (Robolectric has none). */
    public static void describePermission(Application app, String name) {
        // The label is the permission name itself, and the description puts "Allows " in front of
        // it.
        PermissionInfo info = new PermissionInfo();
        info.name = name;
        info.nonLocalizedLabel = name;
        info.nonLocalizedDescription = "Allows " + name;
        shadowOf(app.getPackageManager()).addPermissionInfo(info);
    }

    @Test
    public void aDenialOffersRetryAndTheGrantReturnsToTheMainScreen() {
        // With the rationale flag set, the denial below is expected to bring up a retry dialog
        // instead of finishing the activity.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        describePermission(app, Manifest.permission.READ_PHONE_STATE);
        List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter(PermissionsActivity.PERMISSIONS_GRANTED));
        // setup runs the activity through create, start and resume, so its button is ready to
        // click.
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();

        activity.findViewById(R.id.ok_button).performClick();
        // Denies every permission the prompt asked for.
        WelcomeActivityTest.answerPermissionPrompt(app, false);
        AlertDialog retry = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertFalse(activity.isFinishing());

        // Retry asks again, and this time the prompt is granted. The activity then opens the
        // overlay permission settings screen.
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        WelcomeActivityTest.answerPermissionPrompt(app, true);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        // No activity result is delivered here, unlike in the welcome flow. The activity gets 500
        // ms of main-looper time to see that overlays are now allowed.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Success means RESULT_OK, exactly one PERMISSIONS_GRANTED broadcast, a start of
        // MainActivity and a finishing activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(List.of(PermissionsActivity.PERMISSIONS_GRANTED), broadcasts);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
