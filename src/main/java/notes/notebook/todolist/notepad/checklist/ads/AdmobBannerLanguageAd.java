/*
 * Keeps one preloaded medium-rectangle banner that screens share. loadBannerAd starts a request
 * unless one is already running. On success the loaded view is stored in the singleton and a local
 * broadcast is sent, so a receiver can call populateBannerAdView to move that view into its
 * container. resetAd destroys the stored view, but only when no load is in progress. The loading
 * flag and the stored view are the state these calls share.
 */
package notes.notebook.todolist.notepad.checklist.ads;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.util.helpers.DisplayUnitsHelper;

import timber.log.Timber;

public class AdmobBannerLanguageAd {
    private static final String BANNER_AD_ID_TEST = "ca-app-pub-3940256099942544/9214589741";
    private static AdmobBannerLanguageAd instance;
    /**
     * Action of the local broadcast sent after a successful load; once it arrives,
     * populateBannerAdView finds a stored view.
     */
    public static String LANGUAGE_SELECTOR_AD_LOADED = "LANGUAGE_SELECTOR_AD_LOADED";
    /**
     * Set before a request starts and cleared by the listener on load, failure or click, so calls
     * in between return early.
     */
    public boolean loading = false;
    /**
     * Holds only a view whose load has succeeded; it is null before the first success and after
     * resetAd.
     */
    private AdManagerAdView adView = null;

    private AdmobBannerLanguageAd() {
    }

    /**
     * Lazily creates the single instance on first call, with no locking.
     */
    public static AdmobBannerLanguageAd getInstance() {
        if (instance == null) {
            instance = new AdmobBannerLanguageAd();
        }
        return instance;
    }

    public void loadBannerAd(Context context) {
        try {

            Timber.d("Load Ad Called");
            if (loading) {
                Timber.d("In Loading State");
                return;
            }
            loading = true;
            // A fresh view is made on each call and is stored only in onAdLoaded, so a failed
            // request leaves any earlier stored view untouched.
            final AdManagerAdView adView = new AdManagerAdView(context);
            adView.setAdUnitId(BANNER_AD_ID_TEST);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Timber.d("Ad Loaded!");
                    // Written through getInstance() because the local variable shadows the field
                    // of the same name.
                    AdmobBannerLanguageAd.getInstance().adView = adView;
                    // The view is stored before listeners are told, so a receiver that populates
                    // at once finds it.
                    broadcastAdLoaded();
                    loading = false;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Timber.d("Ad failed to load: %s", loadAdError.getMessage());
                    loading = false;
                }

                @Override
                public void onAdClicked() {
                    Timber.d("Ad was clicked!");
                    loading = false;
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void broadcastAdLoaded() {
        Intent intent = new Intent(LANGUAGE_SELECTOR_AD_LOADED);
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
    }

    /**
     * Returns false when nothing has loaded yet or when adding fails, for example because the view
     * is still attached to another parent that removeAllViews here does not clear.
     */
    public boolean populateBannerAdView(RelativeLayout frameLayout) {
        if (adView == null) {
            Timber.d("Populate - no Ad");
            return false;
        }
        try {
            Timber.d("Populating Ad");
            frameLayout.removeAllViews();
            // Adds 16 dp of top padding, converted to pixels for the current display density.
            frameLayout.setPadding(0, DisplayUnitsHelper.dpToPx(16), 0, 0);
            frameLayout.addView(adView);
            return true;
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }

    public void resetAd() {
        Timber.d("Reset Ad");
        // Skipped while a load is in flight, so a reset during loading leaves the stored view in
        // place.
        if (adView != null && !loading) {
            adView.destroy();
            adView = null;
            Timber.d("Reset finished");
        }
    }
}
