/*
 * Hosts the onboarding wizard: a ViewPager2 that moves only through the bottom button, with a
 * permission step on page 1 and a last page that leads to MainActivity. The page callback tracks
 * the current page, records progress steps, switches the button label and repaints the system bars
 * and backgrounds through setWizardPageStyle. On the permission page, moveToNextPage hands control
 * to PermissionsFragment. That fragment reports back through onPermissionsGranted, and the overlay
 * settings result arrives in onActivityResult; both move the pager to page 2. onCreate also starts
 * the SDK setup and, without an active subscription, the ad manager, while onResume and onPause
 * drive the PIN lock.
 */
package notes.notebook.todolist.notepad.checklist.welcome;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.calldorado.Calldorado;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.HashMap;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ads.InAppAdManager;
import notes.notebook.todolist.notepad.checklist.billing.SubscriptionBillingManager;
import notes.notebook.todolist.notepad.checklist.ui.main.MainActivity;
import notes.notebook.todolist.notepad.checklist.ui.pin.PinEntryActivity;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.helpers.CrashlyticsHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.PinLockHelper;

import timber.log.Timber;

public class WelcomeActivity extends AppCompatActivity implements IPendingTask, IPermissionsGranted {

    private static final String TAG = "WelcomeActivity";

    // --------------------------------------------------------------------------
    // Attributes
    // --------------------------------------------------------------------------

    private ViewPager2 pager;
    WormDotsIndicator mIndicator;
    FrameLayout okButton;
    TextView okButtonText;
    private HomeFragmentAdapter adapter;
    private FrameLayout containerFl;
    private LinearLayout containerLl;

    /**
     * Index of the visible page, kept current by onPageSelected; moveToNextPage and the button
     * handler branch on it.
     */
    private int currentPage = 0;
    /**
     * Stays null if construction threw in onCreate; each use checks for null.
     */
    private OnboardingProgressTracker tracker;

    private final ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            if (tracker != null) {
                // Step names come from the index, e.g. page 2 records "wstep2".
                tracker.completeStep("wstep" + position);
            }

            // On the last page, the interstitial is preloaded only on a first start without an
            // active subscription, the remote config is fetched, and the button reads Finish; any
            // other page reads Next.
            if (position == adapter.getItemCount() - 1) {
                if (MainAppData.getInstance(WelcomeActivity.this).getIsFirstStart() && !SubscriptionBillingManager.getInstance(App.getInstance()).hasActiveSubscription()) {
                    if (InAppAdManager.getInstance().adManager != null) {
                        InAppAdManager.getInstance().adManager.loadApplovinInterstitialAd();
                    }
                }
                if (okButtonText != null) {
                    App.getInstance().getContainer().firebaseRemoteConfigService.fetchAndActivate(WelcomeActivity.this);
                    okButtonText.setText(R.string.finish);
                }
            } else if (okButtonText != null) {
                okButtonText.setText(R.string.next);
            }
            setWizardPageStyle(position);
        }
    };

    // --------------------------------------------------------------------------
    // Activity methods
    // --------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // If the super call throws, the activity logs the error and closes before building any
        // views.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            Timber.e(e);
            finish();
            return;
        }
        // The layout draws behind the system bars, whose colours setWizardPageStyle then sets.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // Onboarding progress tracking
        try {
            // A failure here is only logged and leaves tracker null, so onboarding still runs.
            tracker = new OnboardingProgressTracker(this);
            tracker.completeStep("wstarted");
        } catch (Throwable throwable) {
            CrashlyticsHelper.logException(throwable);
        }

        setContentView(R.layout.welcome_activity_new);

        pager = findViewById(R.id.pager);
        pager.registerOnPageChangeCallback(mPageChangeCallback);
        // With swipes off, the button is the only way forward, which forces the permission page
        // through the permission request.
        pager.setUserInputEnabled(false);    // Prevent pager swipes

        okButton = findViewById(R.id.ok_button);
        okButtonText = findViewById(R.id.ok_button_text);

        if (pager != null) {
            adapter = new HomeFragmentAdapter(this, this);
            pager.setAdapter(adapter);
            // Pages up to two positions from the current one stay created, so the permission
            // fragment at index 1 remains available while neighbouring pages are shown.
            pager.setOffscreenPageLimit(2);
        }

        mIndicator = findViewById(R.id.indicator);
        mIndicator.attachTo(pager);

        // On the last page the button opens MainActivity and closes the wizard; elsewhere it
        // advances.
        okButton.setOnClickListener(view -> {
            if (currentPage == adapter.getItemCount() - 1) {
                startMain();
                finish();
            } else {
                moveToNextPage();
            }
        });

        containerFl = findViewById(R.id.container_fl);
        containerLl = findViewById(R.id.container_ll);
        // Styles the initial page so the bars and backgrounds match before any page change.
        setWizardPageStyle(0);

        setCalldorado();
        // Without an active subscription the ad manager starts. Returning users get the
        // interstitial preloaded right away, while first-time users get it only on reaching the
        // last page.
        if (!SubscriptionBillingManager.getInstance(this).hasActiveSubscription()) {
            InAppAdManager.getInstance().startAdManager(getApplicationContext(), 2);
            if (!MainAppData.getInstance(this).getIsFirstStart()) {
                InAppAdManager.getInstance().adManager.loadApplovinInterstitialAd();
            }
        }
    }

    /**
     * Accepts the EULA and privacy-policy conditions, starts the SDK and sets do-not-sell to the
     * inverse of its data-sell consent; any failure is logged so onboarding continues.
     */
    private void setCalldorado() {
        try {
            HashMap<Calldorado.Condition, Boolean> agreements = new HashMap<>();
            agreements.put(Calldorado.Condition.EULA, true);
            agreements.put(Calldorado.Condition.PRIVACY_POLICY, true);
            Calldorado.acceptConditions(this, agreements);
            Calldorado.start(this);
            Calldorado.setAdsDoNotSellMyData(this, !Calldorado.isDataSellAccepted(this));
        } catch (Throwable e) {
            CrashlyticsHelper.logException(e);
        }
    }

    /**
     * On page 1 the pager is left in place: it moves only when onPermissionsGranted or
     * onActivityResult selects page 2. Other pages step forward by one.
     */
    public void moveToNextPage() {
        if (currentPage == 1) {   // Permission page
            ((PermissionsFragment) adapter.instantiateItem(1)).askForPermissions(); // We don't make the flow move forward here
        } else {
            pager.setCurrentItem(currentPage + 1);
        }
    }

    /**
     * The flags let an existing MainActivity in the task be reused instead of stacking a new one;
     * the caller finishes this activity afterwards.
     */
    private void startMain() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        if (tracker != null) {
            tracker.completeStep("wfinished");
        }
    }

    /**
     * Pending-task updates are ignored here.
     */
    @Override
    public void onPendingTaskStatus(int id) {
    }

    /**
     * Can be called while the overlay settings screen is in front, so showWizard brings this
     * activity back before the pager jumps to page 2.
     */
    @Override
    public void onPermissionsGranted() {
        showWizard();
        pager.setCurrentItem(2);
    }

    /**
     * With SINGLE_TOP and CLEAR_TOP, starting itself reaches the existing instance instead of
     * creating a new one, which returns the wizard to the foreground.
     */
    private void showWizard() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Page 2 gets the orange background, light bar icons and the step-3 image; every other page
     * gets the grey background, dark icons and the step-1 image.
     */
    private void setWizardPageStyle(int position) {
        int backgroundColor;
        if (position == 2) {
            backgroundColor = ContextCompat.getColor(this, R.color.wizard_orange);
            // Light status bar icons on the orange background
            int systemUiVisFlags = getWindow().getDecorView().getSystemUiVisibility();
            // Only the light-status-bar bit is cleared, so the other visibility flags stay
            // unchanged.
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisFlags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Navigation bar icon coloring is only available for API 26+
                getWindow().setNavigationBarColor(backgroundColor);
                systemUiVisFlags = getWindow().getDecorView().getSystemUiVisibility();
                getWindow().getDecorView().setSystemUiVisibility(systemUiVisFlags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        } else {
            backgroundColor = ContextCompat.getColor(this, R.color.grey_50);
            // Dark status bar icons on the light background
            int systemUiVisFlags = getWindow().getDecorView().getSystemUiVisibility();
            // Setting the bit draws dark icons that stay readable on the grey background.
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Navigation bar icon coloring is only available for API 26+
                getWindow().setNavigationBarColor(backgroundColor);
                systemUiVisFlags = getWindow().getDecorView().getSystemUiVisibility();
                getWindow().getDecorView().setSystemUiVisibility(systemUiVisFlags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }
        // Applied last so it matches whichever colour the branch above chose.
        getWindow().setStatusBarColor(backgroundColor);

        if (position == 2) {
            if (containerFl != null) {
                containerFl.setBackgroundColor(backgroundColor);
            }
            if (containerLl != null) {
                containerLl.setBackground(ContextCompat.getDrawable(this, R.drawable.welcome_step_3_image));
            }
        } else {
            if (containerFl != null) {
                containerFl.setBackgroundColor(backgroundColor);
            }
            if (containerLl != null) {
                containerLl.setBackground(ContextCompat.getDrawable(this, R.drawable.welcome_step_1_image));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PinLockHelper.showPinDialog(this)) { // when app goes in background, the welcome activity gets resume, so show pin lock.
            Intent intent = new Intent(this, PinEntryActivity.class);
            intent.putExtra("LOCKED_ACTIVITY_NAME", "WelcomeActivity");
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Informs PinLockHelper of each pause; onResume then asks it whether the PIN screen is
        // due.
        PinLockHelper.setLastPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay settings screen was started by this activity, so its result lands here. The
        // fragment's poll is cancelled and the wizard moves to page 2 whatever the result code.
        if (requestCode == PermissionsFragment.OVERLAY_REQUEST_CODE) {
            Fragment fragment = (Fragment) adapter.instantiateItem(1);
            if (fragment instanceof PermissionsFragment){
                ((PermissionsFragment) fragment).setForceCancelOverlayCheck();
            }
            pager.setCurrentItem(2);
        }
    }
}
