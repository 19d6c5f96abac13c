/*
 * Reaches PaymentWallActivity the way a user does. MainActivity starts on a later start, the main
 * looper runs, and the next activity it started must be the paywall, which is then built from that
 * same intent. One test checks the displayed prices and that the close control stays inert until
 * its countdown ends. The other selects the monthly plan and taps start trial, then checks that
 * the paywall stays open with no active subscription and a cancelled result.
 */
package notes.notebook.todolist.notepad.checklist.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.billing.SubscriptionBillingManager;
import notes.notebook.todolist.notepad.checklist.ui.main.MainActivity;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;

/**
 * The paywall as a tier-1 user meets it on a later start (mcc 310 is the US).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc310")
public class PaymentWallActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Running the main looper lets any work MainActivity posted during setup happen, including the
     * paywall start, before the next started intent is read.
     */
    private PaymentWallActivity openFromTheStart() {
        MainAppData.getInstance(app).setIsFirstStart(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails early if startup opened something other than the paywall.
        assertEquals(PaymentWallActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PaymentWallActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void thePlansShowTheirPricesAndCloseWaitsForTheCountdown() {
        PaymentWallActivity activity = openFromTheStart();
        assertEquals("$19.99", text(activity, R.id.tv_price_year));
        assertEquals("$2.99", text(activity, R.id.tv_price_month));
        // The yearly price is shown per month: 19.99 / 12 = 1.6658, which rounds to $1.67.
        assertEquals(activity.getString(R.string.pay_wall_just, "$1.67"), text(activity, R.id.month_calculated));
        assertEquals(View.GONE, activity.findViewById(R.id.image_close).getVisibility());

        // Both the close button and back are tried before the countdown ends; after 2900 ms the
        // activity must still be open, so neither ends it early.
        activity.findViewById(R.id.close_button).performClick();
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(activity.isFinishing());

        // After 3400 ms in all, the close icon is visible, so the countdown ends between 2900 and
        // 3400 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_close).getVisibility());
        activity.findViewById(R.id.close_button).performClick();
        // The test idles 400 ms before checking, so a finish that follows the click after a short
        // delay still counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPurchaseAttemptDoesNotCompleteWithoutPayment() {
        PaymentWallActivity activity = openFromTheStart();
        // Selecting the monthly card shows its check mark.
        activity.findViewById(R.id.cv_monthly_plan).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.monthly_check_enabled).getVisibility());
        activity.findViewById(R.id.btn_start_trial).performClick();
        // Runs the work the purchase attempt posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertFalse(SubscriptionBillingManager.getInstance(app).hasActiveSubscription());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
