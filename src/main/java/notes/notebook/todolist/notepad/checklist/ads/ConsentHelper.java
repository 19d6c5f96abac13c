/*
 * Runs the User Messaging Platform consent flow and reports its outcome. requestAdsConsent asks
 * for a consent info update, then loads and shows the consent form if one is required. In the
 * completion callback it records whether ads may be requested, broadcasts whether a privacy
 * options entry is required, and can open the payment wall through MainActivity's launcher. It
 * also checks canRequestAds at once, so consent stored from a previous session counts before the
 * update returns. The static AtomicBoolean is the state shared across these calls, and
 * revokeAdsConsent reopens the privacy options form.
 */
package notes.notebook.todolist.notepad.checklist.ads;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.ui.main.MainActivity;

import timber.log.Timber;

public class ConsentHelper {
    /**
     * Boolean extra key on the status broadcast; it is true when the privacy options status is
     * REQUIRED.
     */
    public static final String PRIVACY_OPTIONS_REQUIRED = "PRIVACY_OPTIONS_REQUIRED";
    /**
     * Action of the local broadcast sent once each time the consent form flow completes.
     */
    public static final String PRIVACY_OPTIONS_REQUIREMENT_STATUS = "PRIVACY_OPTIONS_REQUIREMENT_STATUS";
    public static final String TAG = "ConsentHelper";
    // Tracks whether initializeMobileAds() has been called
    private static final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    /**
     * The activity hosts both the update request and any form; showPaymentWall takes effect only
     * when the activity is a MainActivity.
     */
    public static void requestAdsConsent(final Activity activity, boolean showPaymentWall) {
        // Gather consent here first
        // Don't tag underaged
        ConsentRequestParameters params =
                new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build();

        // Consent information is read through the application context, while the update and the
        // form still use the activity.
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity.getApplicationContext());
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    // The consent information state was updated.
                    // You are now ready to check if a form is available.

                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            activity,
                            loadAndShowError -> {
                                // A form error is only logged, and the flow continues, so the
                                // broadcast and the payment wall still happen.
                                if (loadAndShowError != null) {
                                    // Consent gathering failed.
                                    Timber.w("error_codes: " + loadAndShowError.getErrorCode() + " : " + loadAndShowError.getMessage());
                                }

                                // Cleared before the re-check, so the flag ends true only if
                                // canRequestAds allows ads after this form flow.
                                isMobileAdsInitializeCalled.set(false);
                                // Consent has been gathered or denied.
                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAds();
                                }
                                // Sent whether or not ads are allowed, so receivers can show or
                                // hide a privacy settings entry.
                                sendBroadcast(consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED);
                                // Uses MainActivity's registered ActivityResultLauncher; with any
                                // other activity type the payment wall is skipped without a log.
                                if (showPaymentWall && activity instanceof MainActivity) {
                                    Intent intent = new Intent(activity, PaymentWallActivity.class);
                                    ActivityResultLauncher<Intent> activityResultLauncher = ((MainActivity) activity).getPaymentWallActivityLauncher();
                                    activityResultLauncher.launch(intent);
                                }
                            });
                },
                requestConsentError -> {
                    // Consent gathering failed.
                    Timber.w("error_consent: " + requestConsentError.getErrorCode() + " : " + requestConsentError.getMessage());
                });

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            // Runs right after the asynchronous update is queued and uses stored consent; the
            // callback may set the flag again later.
            initializeMobileAds();
        }
    }

    /**
     * Opens the privacy options form over the activity so the user can change their consent; the
     * completion callback does nothing.
     */
    public static void revokeAdsConsent(final Activity activity) {
        UserMessagingPlatform.showPrivacyOptionsForm(
                activity,
                formError -> {
                });
    }

    /**
     * Only sets the shared flag to true; repeated calls have the same effect.
     */
    public static void initializeMobileAds() {
        isMobileAdsInitializeCalled.getAndSet(true);
    }

    /**
     * Sent through LocalBroadcastManager on the application instance, so only receivers inside
     * this app process get it.
     */
    private static void sendBroadcast(boolean privacyOptionsRequired) {

        Timber.d("Sending Broadcast, " + PRIVACY_OPTIONS_REQUIREMENT_STATUS);
        Intent intent = new Intent(PRIVACY_OPTIONS_REQUIREMENT_STATUS);
        intent.putExtra(PRIVACY_OPTIONS_REQUIRED, privacyOptionsRequired);

        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
    }
}
