/*
 * Launches MainActivity under Robolectric and checks which screen it opens next, read from the
 * application shadow's queue of started intents. The @Before hook clears the first-start flag, so
 * each test begins as a later start unless it sets the flag back. The @After hook empties the fake
 * owned purchases. If the billing manager still reports a subscription, it also drops the
 * connection and runs one more full lifecycle, so the next test starts unpaid. start() and
 * nextStarted() are the shared path, and nextStarted returns only what the latest start queued.
 */
package notes.notebook.todolist.notepad.checklist.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.ump.UserMessagingPlatform;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ads.PaymentWallActivity;
import notes.notebook.todolist.notepad.checklist.billing.SubscriptionBillingManager;
import notes.notebook.todolist.notepad.checklist.ui.language.LanguageSelectorActivity;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.welcome.PermissionsActivity;

/**
 * What MainActivity opens after the start: language and consent on the first start, then the
 * permission re-ask, the paywall (tier-1 countries) or the loading screen. The default locale is
 * en-US, a tier-1 country.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc310")
public class MainActivityStartFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void laterStart() {
        // Without this every test would take the first-start branch; only the first test turns it
        // back on.
        MainAppData.getInstance(app).setIsFirstStart(false);
    }

    /** A paid test ends with the purchase gone and a start that finds it gone. */
    @After
    public void unpaid() {
        BillingClient.ownedPurchases.clear();
        // Only when a subscription is still cached: cleanup drops the connection, so the launch
        // below reconnects and queries the now-empty purchase list.
        if (SubscriptionBillingManager.getInstance(app).hasActiveSubscription()) {
            SubscriptionBillingManager.getInstance(app).cleanup();
            start().pause().stop().destroy();
        }
    }

    private ActivityController<MainActivity> start() {
        // Clearing the queue first keeps intents from an earlier start out of what nextStarted
        // reports for this one.
        shadowOf(app).clearNextStartedActivities();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Draining the main looper runs posted work, so screens opened from callbacks are already
        // queued when the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Null means nothing was started, which tests use to assert that no screen opened.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** O2/W1: with no mobile country code and no SIM, the device's en-US locale keeps the paywall. */
    @Test
    @Config(qualifiers = "en-rUS")
    public void theFirstStartAsksForTheLanguageThenConsentThenShowsThePaywall() {
        MainAppData.getInstance(app).setIsFirstStart(true);
        ActivityController<MainActivity> controller = start();
        Intent language = shadowOf(app).getNextStartedActivity();
        assertEquals(LanguageSelectorActivity.class.getName(), language.getComponent().getClassName());
        // The flag is already false once the language screen has been opened.
        assertFalse(MainAppData.getInstance(app).getIsFirstStart());

        MainActivity first = controller.get();
        // Handing back RESULT_OK with "en" stands for the user's pick; the activity answers by
        // recreating itself, which the next idle carries out.
        shadowOf(first).receiveResult(language, Activity.RESULT_OK, new Intent().putExtra("result_language", "en"));
        shadowOf(Looper.getMainLooper()).idle();  // the recreate the language change asked for

        // After the recreate the first instance is gone, the next screen is the paywall, consent
        // allows ad requests and the locale-changed flag stays false.
        assertTrue(first.isDestroyed());
        assertEquals(PaymentWallActivity.class.getName(), nextStarted());
        assertTrue(UserMessagingPlatform.getConsentInformation(app).canRequestAds());
        assertFalse(MainAppData.getInstance(app).getLocaleWasChanged());
    }

    @Test
    public void laterStartsReAskForThePermissionsAtMostFiveTimes() {
        // The rationale flag makes READ_PHONE_STATE re-askable, and a count of 4 leaves room for
        // exactly one more ask.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        MainAppData.getInstance(app).setPermissionChecksCount(4);
        start();
        assertEquals(PermissionsActivity.class.getName(), nextStarted());
        // The count goes from 4 to 5 on this start; the second start sees 5 and opens the paywall
        // instead.
        assertEquals(5, MainAppData.getInstance(app).getPermissionChecksCount());

        start();
        assertEquals(PaymentWallActivity.class.getName(), nextStarted());
    }

    @Test
    @Config(qualifiers = "mcc262")
    public void outsideTier1CountriesTheLoadingScreenTakesThePaywallsPlaceAndClosesByItself() {
        start();
        Intent loading = shadowOf(app).getNextStartedActivity();
        // With this country code the loading screen replaces the paywall.
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());

        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class, loading).setup().get();
        ProgressBar progress = activity.findViewById(R.id.progressBar);
        assertFalse(activity.isFinishing());
        // idleFor advances the looper clock 3400 ms; by then the bar has moved and the activity
        // has finished with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertTrue(progress.getProgress() > 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aSubscriberGetsNoPaywallNorAdScreens() throws Exception {
        // a new connection, as at a process start, so the purchases are queried
        SubscriptionBillingManager.getInstance(app).cleanup();
        // A purchase with purchaseState 1 in the fake owned list is what makes
        // hasActiveSubscription true after this start.
        BillingClient.ownedPurchases.add(new Purchase("{\"purchaseState\":1,\"token\":\"t\"}", ""));
        ActivityController<MainActivity> controller = start();
        assertTrue(SubscriptionBillingManager.getInstance(app).hasActiveSubscription());
        assertEquals(View.GONE, controller.get().findViewById(R.id.removeAds).getVisibility());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.unsubscribe).getVisibility());
        controller.pause().stop().destroy();

        // A fresh start for a subscriber queues nothing: no paywall, loading or permission screen.
        start();
        assertNull(nextStarted());
    }
}
