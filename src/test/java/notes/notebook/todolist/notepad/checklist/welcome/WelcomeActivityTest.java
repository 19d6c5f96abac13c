/*
 * Runs the first-launch flow from LauncherActivity through WelcomeActivity's pages: the policy
 * link, the permission prompt, the overlay settings screen and the final page, which leads on to
 * MainActivity. It also holds answerPermissionPrompt, a helper shared with PermissionsActivityTest
 * that plays the user's answer on the Dexter permission screen and returns the permissions it
 * asked for.
 */
package notes.notebook.todolist.notepad.checklist.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.karumi.dexter.DexterActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.main.LauncherActivity;
import notes.notebook.todolist.notepad.checklist.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Answers the system permission prompt Dexter opens, as the user would; returns what it asked for. */
    public static List<String> answerPermissionPrompt(Application app, boolean grant) {
        // Draining the looper first lets the pending start of the Dexter screen happen before that
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), prompt.getComponent().getClassName());
        // Dexter requests permissions from its own activity. That activity is built from the
        // captured intent and set up so it issues the request.
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, prompt).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter.get()).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same answer; this helper has no partial grant.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The result array alone does not change what checkSelfPermission reports. On a grant, the
        // shadow application is also told the permissions are held.
        if (grant) shadowOf(app).grantPermissions(request.requestedPermissions);
        dexter.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The Dexter activity is torn down as it would be after the prompt. Idling afterwards lets
        // the asking screen's follow-up work run.
        dexter.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        return Arrays.asList(request.requestedPermissions);
    }

    @Test
    public void theWelcomePagesAskForThePermissionsAndFinishOnTheMainScreen() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // On this first start, LauncherActivity forwards to WelcomeActivity. The test follows that
        // intent instead of starting the welcome screen directly.
        Intent welcome = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup();
        WelcomeActivity activity = controller.get();
        ViewPager2 pager = activity.findViewById(R.id.pager);
        shadowOf(Looper.getMainLooper()).idle();

        // The policy text opens a VIEW intent on WelcomeStep1Fragment.TOS_LINK.
        activity.findViewById(R.id.privacy_policy_text).performClick();
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(WelcomeStep1Fragment.TOS_LINK, policy.getDataString());

        // The first OK moves the pager from page 0 to page 1.
        activity.findViewById(R.id.ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // The second OK asks for permissions through Dexter, and they are granted here.
        activity.findViewById(R.id.ok_button).performClick();
        answerPermissionPrompt(app, true);

        // Next the overlay settings screen opens for this app, with data "package:" followed by
        // the package name.
        Intent overlay = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());
        ShadowSettings.setCanDrawOverlays(true);
        // This flow moves on when the activity result arrives. The overlay flag is set before the
        // result is delivered, so the handler finds overlays allowed.
        shadowOf(activity).receiveResult(overlay, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        // Page index 2 is the final page. Its button reads the finish text, the phone summary
        // reads yes, and notifications were granted by the same prompt.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.finish), ((TextView) activity.findViewById(R.id.ok_button_text)).getText().toString());
        assertEquals(activity.getString(R.string.yes), ((TextView) activity.findViewById(R.id.phone_summary)).getText().toString());
        assertTrue(app.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);

        // Earlier started intents are cleared so that the next one read is the intent started by
        // the final click.
        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(R.id.ok_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
