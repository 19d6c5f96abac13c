/*
 * Shows an exit confirmation screen. It reports RESULT_OK when the user confirms, and
 * RESULT_CANCELED on cancel or back. For users without an active subscription it may also fill an
 * ad holder with a native ad. On create, when an ad manager exists, native ad preloading is
 * switched off and setupAds polls for a native ad every 500 ms until one is available, then
 * renders it with either the AppLovin binder layout or the Google layout. Cancelling turns
 * preloading back on before finishing, onDestroy drops pending polls, and onResume starts
 * PinEntryActivity whenever PinLockHelper.showPinDialog asks for it.
 */
package notes.notebook.todolist.notepad.checklist.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.appvestor.adssdk.ads.model.ads.AdModel;
import com.appvestor.adssdk.ads.model.ads.ApplovinNativeAdModel;
import com.appvestor.adssdk.ads.model.ads.GamNativeAdModel;
import com.appvestor.adssdk.ads.model.ads.NativeAdModel;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ads.InAppAdManager;
import notes.notebook.todolist.notepad.checklist.billing.SubscriptionBillingManager;
import notes.notebook.todolist.notepad.checklist.ui.pin.PinEntryActivity;
import notes.notebook.todolist.notepad.checklist.util.helpers.CrashlyticsHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.PinLockHelper;

import timber.log.Timber;

public class ExitDialogActivity extends AppCompatActivity {
    public static final String TAG = "ExitDialogActivity";

    /**
     * Counts setupAds calls that found no native ad. Because it is post-incremented before the
     * comparison, the values 0 through 9 pass, so at most 10 delayed retries are ever scheduled.
     */
    private int reloadRetries = 0;
    private static final int MAX_AD_RELOAD_RETRIES = 10;
    /**
     * The no-argument Handler binds to the looper of the thread building the activity, so retried
     * setupAds calls run on the UI thread and may touch views.
     */
    private final Handler retryHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // The result defaults to cancelled, so any exit other than the OK button, including the
        // system finishing the activity, reports cancellation.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.exit_dialog_fixed);
        findViewById(R.id.cancel_button).setOnClickListener(mClickCancel);
        findViewById(R.id.ok_button).setOnClickListener(mClickOk);

        // Preloading is switched off while this screen takes the native ad for itself. The
        // cancel() method switches it back on.
        if (!SubscriptionBillingManager.getInstance(this).hasActiveSubscription()) {
            if (InAppAdManager.getInstance().adManager != null) {
                InAppAdManager.getInstance().adManager.setNativeAdPreloading(false);
                setupAds();
            }
        }
        configureOnBackPressedDispatcher();
    }

    private void clearIcon() {
        findViewById(R.id.dialog_icon).setVisibility(View.GONE);
    }

    private MaxNativeAdView createNativeAdView() {
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_ad_large)
                .setTitleTextViewId(R.id.ad_headline)
                .setBodyTextViewId(R.id.ad_body)
                .setIconImageViewId(R.id.ad_app_icon)
                .setMediaContentViewGroupId(R.id.ad_media)
                .setCallToActionButtonId(R.id.ad_call_to_action)
                .build();
        return new MaxNativeAdView(binder, this);
    }

    private void setupAds() {
        // Checked again here because setupAds is also re-entered from delayed retries. A null
        // manager is only logged to Crashlytics, and no further retry is scheduled.
        if (InAppAdManager.getInstance().adManager == null) {
            CrashlyticsHelper.logException(new NullPointerException("adManager is null"));
            return;
        }
        AdModel adModel = InAppAdManager.getInstance().adManager.getNativeAd();
        // A null result or any non-native model skips rendering and falls through to the retry
        // branch.
        if (adModel instanceof NativeAdModel) {
            NativeAdModel nativeAdModel = (NativeAdModel) adModel;
            // The dialog icon is hidden as soon as a native model is found, even if the ad object
            // inside it later turns out to be null.
            clearIcon();
            RelativeLayout adHolder = findViewById(R.id.ad_holder);

            if (nativeAdModel instanceof ApplovinNativeAdModel) {
                MaxNativeAdView adView = createNativeAdView();
                MaxAd applovinAd = ((ApplovinNativeAdModel) nativeAdModel).getAd();
                // If the AppLovin ad is null, the unfilled template view is still placed in the
                // holder.
                if (applovinAd != null) {
                    InAppAdManager.getInstance().adManager.renderCustomTemplate(adView, applovinAd);
                }
                // Clearing the holder first keeps only the newest ad view in it.
                adHolder.removeAllViews();
                adHolder.addView(adView);

            } else if (nativeAdModel instanceof GamNativeAdModel) {
                NativeAd googleAd = ((GamNativeAdModel) nativeAdModel).getAd();
                // If the Google ad is null, populateNativeAdView returns at once and the holder is
                // left as it was.
                populateNativeAdView(googleAd, getLayoutInflater(), adHolder);
            }
        } else {
            // Example: the first miss passes with 0 < 10 and schedules a call 500 ms later. The
            // eleventh miss sees 10 < 10 and stops, so polling gives up after about 5 seconds.
            if (reloadRetries++ < MAX_AD_RELOAD_RETRIES) {
                // Retry
                retryHandler.postDelayed(this::setupAds, 500);
            }
        }
    }

    /**
     * Inflates the Google layout with no parent, registers each asset view with the NativeAdView,
     * copies headline, body and button text, and attaches the ad. Any throwable raised along the
     * way, such as a failed cast, is only logged, and the holder is left untouched.
     */
    private void populateNativeAdView(NativeAd nativeAd, LayoutInflater inflater, RelativeLayout holder) {
        if (nativeAd == null) {
            return;
        }

        try {
            NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.native_ad_google_large, null);
            // Set the media view.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            // Set other ad assets.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            // The icon may be missing, so check before displaying it.
            NativeAd.Image icon = nativeAd.getIcon();
            // With no icon, the icon view keeps whatever the layout gives it.
            if (icon != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            }

            // This method call assigns NativeAd.
            adView.setNativeAd(nativeAd);

            // The holder is replaced only after the ad view is fully populated.
            holder.removeAllViews();
            holder.addView(adView);
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PinLockHelper.setLastPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The PIN screen is started on top, and this dialog is not finished underneath it.
        if (PinLockHelper.showPinDialog(this)) {
            Intent intent = new Intent(this, PinEntryActivity.class);
            intent.putExtra("LOCKED_ACTIVITY_NAME", ExitDialogActivity.TAG);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending retries are removed before teardown so that setupAds never runs against a
        // destroyed activity.
        retryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Confirming overrides the default cancelled result with RESULT_OK before closing.
     */
    View.OnClickListener mClickOk = view -> {
        setResult(RESULT_OK);
        finish();
    };
    View.OnClickListener mClickCancel = view -> cancel();

    private void configureOnBackPressedDispatcher() {
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // The callback is enabled from the start, so back presses go through cancel() instead of
        // the default finish.
        dispatcher.addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                cancel();
            }
        });
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        // Any exception from re-enabling preloading is swallowed so that finish() is still
        // reached.
        try {
            if (InAppAdManager.getInstance().adManager != null) {
                InAppAdManager.getInstance().adManager.setNativeAdPreloading(true);
            }
        } catch (Exception e) {
        }
        finish();
    }
}
