/*
 * Runs the main screen of the notes app: a drawer with navigation entries and an auto-backup card,
 * a home toolbar that swaps to an edit toolbar, and a floating action button that expands into
 * three new-note buttons. onCreate wires the view model, billing listener, live-data observers,
 * drawer, toolbars, buttons and local broadcast receivers in that order. It then calls
 * resolvePaywallAndAdsFlow, which picks the first-start language flow, the post-language consent
 * flow or the permissions flow. Subscription status, the last Google sign-in and the view model's
 * backup flag decide what the backup card shows; losing a subscription or failing sign-in resets
 * backup and signs out. The activity starts a restore on resume, starts a backup on pause and
 * unregisters its receivers on destroy.
 */
package notes.notebook.todolist.notepad.checklist.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.WindowCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calldorado.Calldorado;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ads.ConsentHelper;
import notes.notebook.todolist.notepad.checklist.ads.InAppAdManager;
import notes.notebook.todolist.notepad.checklist.ads.PaymentWallActivity;
import notes.notebook.todolist.notepad.checklist.billing.SubscriptionBillingManager;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteType;
import notes.notebook.todolist.notepad.checklist.databinding.ActivityMainBinding;
import notes.notebook.todolist.notepad.checklist.services.BackupPreferencesService;
import notes.notebook.todolist.notepad.checklist.services.EditService;
import notes.notebook.todolist.notepad.checklist.services.PresentationModeService;
import notes.notebook.todolist.notepad.checklist.services.SearchService;
import notes.notebook.todolist.notepad.checklist.ui.backup.BackupActivity;
import notes.notebook.todolist.notepad.checklist.ui.editor.NoteEditorActivity;
import notes.notebook.todolist.notepad.checklist.ui.home.HomeFragment;
import notes.notebook.todolist.notepad.checklist.ui.home.NotesAdapter;
import notes.notebook.todolist.notepad.checklist.ui.language.LanguageSelectorActivity;
import notes.notebook.todolist.notepad.checklist.ui.language.LocaleHelper;
import notes.notebook.todolist.notepad.checklist.ui.pin.PinEntryActivity;
import notes.notebook.todolist.notepad.checklist.ui.pin.PinSettingsActivity;
import notes.notebook.todolist.notepad.checklist.ui.widgets.toolbar.home.WidgetToolbarHome;
import notes.notebook.todolist.notepad.checklist.util.ActivityLauncher;
import notes.notebook.todolist.notepad.checklist.util.AppRater;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.delegates.CameraDelegate;
import notes.notebook.todolist.notepad.checklist.util.helpers.CalldoradoHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.ContactHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.PinLockHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.country.CountryLookup;
import notes.notebook.todolist.notepad.checklist.welcome.PermissionsActivity;

import timber.log.Timber;

/**
 * Implements the billing listener so purchase and subscription-change events reach
 * onSubscriptionChanged. onCreate registers it through initialize(this, this) and onDestroy
 * removes it.
 */
public class MainActivity extends AppCompatActivity implements SubscriptionBillingManager.SubscriptionBillingListener {

    /**
     * Request code for the Google sign-in intent started in requestGoogleSignIn. onActivityResult
     * handles only results that carry this code and passes every other result straight to super.
     */
    public static final int REQUEST_CODE = 333;
    /**
     * Action that startBackupReceiver listens for on the local broadcast manager. It is public so
     * other classes can send it.
     */
    public static final String START_BACKUP_BROADCAST = "START_BACKUP_BROADCAST";
    private static final String TAG = "MainActivity";
    /**
     * Upper bound on how many times askPermissionsAndAdsConsent opens PermissionsActivity. The
     * persisted count goes back to 0 when the required permissions are found granted or a
     * subscription becomes active.
     */
    private static final int PERMISSION_CHECKS_THRESHOLD = 5;
    /**
     * Fade-in time in milliseconds for the dim background behind the expanded buttons. Hiding uses
     * the shorter 100 ms value below, with a linear curve instead of a decelerating one.
     */
    private static final long FAB_BG_SHOW_ANIMATION_DURATION = 200;
    private static final long FAB_BG_HIDE_ANIMATION_DURATION = 100;
    private static final String GOOGLE_PLAY_SUBSCRIPTIONS_URL = "https://play.google.com/store/account/subscriptions";
    /**
     * These services come from the application container in field initializers, which run before
     * onCreate. App.getInstance() must therefore already return a ready container when the
     * activity object is constructed.
     */
    private final EditService editService = App.getInstance().getContainer().editService;
    private final PresentationModeService presentationModeService = App.getInstance().getContainer().presentationModeService;
    private final SearchService searchService = App.getInstance().getContainer().searchService;
    private final BackupPreferencesService backupPreferencesService = App.getInstance().getContainer().backupPreferencesService;
    /**
     * Built with this activity at construction. initObservations observes its image and error live
     * data.
     */
    private final CameraDelegate cameraDelegate = new CameraDelegate(this);
    /**
     * When PermissionsActivity broadcasts that permissions were granted, CalldoradoHelper is
     * configured again, so the set-up done in onCreate is repeated with the new permissions in
     * place.
     */
    private final BroadcastReceiver permissionsGrantedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("Permissions granted message received!");
            CalldoradoHelper.configCalldorado(MainActivity.this);
        }
    };
    /**
     * Sets the visibility of the drawer's revoke-consent entry from the PRIVACY_OPTIONS_REQUIRED
     * extra, which defaults to hidden when the extra is absent.
     */
    private final BroadcastReceiver privacyOptionsStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("Privacy options status message received!");

            // A null intent is ignored rather than treated as "not required".
            if (intent == null) {
                return;
            }

            // binding is set to null in onDestroy, so a broadcast that arrives late cannot touch
            // released views.
            if (binding != null) {
                binding.widgetDrawer.setRevokeConsentOptionVisibility
                        (intent.getBooleanExtra("PRIVACY_OPTIONS_REQUIRED", false));
            }
        }
    };
    /**
     * Handler bound to the looper of the thread that constructs the activity. It delays backup
     * starts and the paywall, collapses the button menu after a click, and posts the Glide
     * callbacks and drawer premium status.
     */
    private final Handler handler = new Handler();
    /**
     * Rewrites the backup card message whenever the backup side reports a new sync time.
     */
    private final BroadcastReceiver lastSyncTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("Last sync time message received!");
            setLastSyncTime();
        }
    };
    /**
     * Starts backup one second after the broadcast and passes true, while the pending-backup
     * receiver below passes false. viewModel is read when the delayed runnable runs, not when the
     * broadcast arrives.
     */
    private final BroadcastReceiver startBackupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("Start backup message received!");
            handler.postDelayed(() -> viewModel.startBackupService(true), 1000);
        }
    };
    private final BroadcastReceiver executePendingBackupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("Execute pending backup message received!");
            handler.postDelayed(() -> viewModel.startBackupService(false), 1000);
        }
    };
    /**
     * Lets other components ask this screen to set up its ads through
     * SETUP_MAIN_SCREEN_ADS_BROADCAST.
     */
    private final BroadcastReceiver setupMainScreenAdsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("Setup main screen ads message received!");
            setupMainScreenAds();
        }
    };
    /**
     * Only a RESULT_OK from BackupActivity resets the backup status and signs out of the Google
     * account, then revokes access. Any other result code leaves backup as it is.
     */
    private final ActivityResultLauncher<Intent> backupActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (this.viewModel != null) {
                        this.viewModel.resetBackupStatus();
                        requestGoogleSignOut();
                    }
                }
            });
    /**
     * Acts only when the returned language is non-empty and differs from the stored locale. For
     * example, stored "en" and returned "en" does nothing. Returned "fr" applies and stores the
     * locale, raises the locale-changed flag and recreates the activity. The new onCreate then
     * reaches the locale-changed branch of resolvePaywallAndAdsFlow.
     */
    private final ActivityResultLauncher<Intent> languageActivityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        String language = data.getStringExtra("result_language");
                        if (!TextUtils.isEmpty(language) &&
                                !language.equals(MainAppData.getInstance(this).getLocale())) {
                            LocaleHelper.setApplicationLocale(this, language);
                            MainAppData.getInstance(this).setLocale(language);
                            MainAppData.getInstance(this).setLocaleWasChanged(true);
                            recreate();
                        }
                    }
                }
            });
    /**
     * Only a cancelled payment wall, seen by a user who still has no active subscription, leads to
     * ad set-up. A RESULT_OK result or an existing subscriber does nothing here.
     */
    private final ActivityResultLauncher<Intent> paymentWallActivityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if ((result.getResultCode() == Activity.RESULT_CANCELED) &&
                                !SubscriptionBillingManager.getInstance(this)
                                        .hasActiveSubscription()) {
                            setupMainScreenAds();
                        }
                    });
    /**
     * Unlike the payment wall, this ignores the result code: ads are set up for any non-subscriber
     * once the loading screen returns.
     */
    private final ActivityResultLauncher<Intent> loadingActivityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (!SubscriptionBillingManager.getInstance(this).hasActiveSubscription()) {
                            setupMainScreenAds();
                        }
                    });
    /**
     * Runs when a note editor opened from the new-note buttons returns. Nothing happens unless
     * allNotesCount is exactly 4, the one-shot flag is still set and there is no subscription; a
     * count of 3 or 5 does nothing. The flag is cleared before the paywall is scheduled, so it
     * appears at most once. The paywall opens 500 ms later with SHOW_COUNTDOWN_KEY set to false.
     */
    private final ActivityResultLauncher<Intent> noteEditorActivityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (this.allNotesCount == 4) {
                    if (MainAppData.getInstance(this).getShowPaymentWallAfterFourNotes()) {
                        if (!SubscriptionBillingManager.getInstance(this).hasActiveSubscription()) {
                            MainAppData.getInstance(this).setDoNotShowPaymentWallAfterFourNotes();
                            handler.postDelayed(() -> ActivityLauncher.launchActivity(this,
                                    PaymentWallActivity.class, "SHOW_COUNTDOWN_KEY",
                                    false), 500);
                        }
                    }
                }
            });
    /**
     * For non-subscribers, ads are set up when the permissions CalldoradoHelper checks are
     * granted, or in any non-tier-1 country. Only a tier-1 user without those permissions gets no
     * ad set-up. Consent is requested with false in every case, subscribers included.
     */
    private final ActivityResultLauncher<Intent> permissionsActivityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (!SubscriptionBillingManager.getInstance(this).hasActiveSubscription()) {
                            if (CalldoradoHelper.cdoPermissionsGranted(this)) {
                                setupMainScreenAds();
                            } else if (!CountryLookup.isTier1(this)) {
                                setupMainScreenAds();
                            }
                        }
                        ConsentHelper.requestAdsConsent(this, false);
                    });
    /**
     * RESULT_OK from the exit dialog closes the activity; any other result keeps the user on the
     * main screen.
     */
    private final ActivityResultLauncher<Intent> exitDialogLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == RESULT_OK) {
                            finish();
                        }
                    });
    /**
     * Latest value from the view model's all-notes count. It stays 0 until the first emission and
     * is read by the note editor result callback.
     */
    private int allNotesCount;
    private ActivityMainBinding binding;
    /**
     * True while the button menu is expanded. backPressedHandler checks it first, so back
     * collapses the menu before doing anything else.
     */
    private boolean areAllButtonsEnabled;
    /**
     * These backup card views are looked up in initDrawerAndNavigation and are null before that,
     * which is why setBackupLayoutState, setAvatarLetters and setLastSyncTime null-check them.
     */
    private MaterialCardView autoBackup;
    private LinearLayout autoBackupLetters;
    private TextView autoBackupFirstLetter;
    private TextView autoBackupSecondLetter;
    private ImageView autoBackupPhoto;
    private TextView autoBackupTitle;
    private TextView autoBackupSubtitle;
    private TextView autoBackupMessage;
    private MainViewModel viewModel;
    private ActionBarDrawerToggle mDrawerToggle;
    private SubscriptionBillingManager billingManager;
    /**
     * Set when sign-in returns RESULT_OK, so the onResume that follows skips one restore. onResume
     * clears it again.
     */
    private boolean userSigningInForBackup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // The stored locale is applied before the layout is inflated below, so the views are
        // created with the chosen language.
        String locale = MainAppData.getInstance(this).getLocale();
        if (!TextUtils.isEmpty(locale)) {
            LocaleHelper.setApplicationLocale(this, locale);
        }

        // Obtained before anything else is initialised because the observers, drawer set-up and
        // button handlers all call into it.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Initialize billing manager
        billingManager = SubscriptionBillingManager.getInstance(this);
        // Registers this activity as the billing listener; onDestroy removes it.
        billingManager.initialize(this, this);

        initObservations();
        initEditToolbarActions();
        // Must run inside onCreate because it assigns mDrawerToggle, which onPostCreate and
        // onConfigurationChanged use without a null check.
        initDrawerAndNavigation();

        CalldoradoHelper.configCalldorado(this);

        initToolbarActions();
        initFABs();

        AppRater.onAppStarted(this);

        registerReceivers();

        // The callback is created enabled and never disabled, so every back press goes through
        // backPressedHandler.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backPressedHandler();
            }
        };
        getOnBackPressedDispatcher().addCallback(backCallback);

        // Posts the drawer premium-status update, so it runs after onCreate returns.
        togglePremiumSideMenu();

        InAppAdManager.getInstance().startAdManager(this);

        // Runs last, after the receivers are registered, so broadcasts sent by the activities it
        // opens already have listeners.
        resolvePaywallAndAdsFlow();
    }

    /**
     * Decides which UI flow to show next: the language selector on first app start, ads (and
     * optionally paywall-dependent) consent after the user returns from changing the app language,
     * or the permissions + ads consent request in all other cases.
     */
    private void resolvePaywallAndAdsFlow() {
        // The first-start flag is cleared at once, so the recreate that follows a language change
        // cannot enter this branch again. One of two one-shot flags records whether the
        // permissions were already granted (consent without paywall) or not (consent with
        // paywall). If the selector returns the stored language, no recreate happens, no consent
        // is requested on this launch and the flag stays set.
        if (MainAppData.getInstance(this).getIsFirstStart()) {
            MainAppData.getInstance(this).setIsFirstStart(false);
            if (CalldoradoHelper.cdoPermissionsGranted(this)) {
                MainAppData.getInstance(this).setShowAdsConsentWithoutPaymentWall(true);
            } else {
                MainAppData.getInstance(this).setShowAdsConsentWithPaymentWall(true);
            }
            Intent languageIntent = new Intent(this, LanguageSelectorActivity.class);
            languageActivityLauncher.launch(languageIntent);
        } else if (MainAppData.getInstance(this).getLocaleWasChanged()) {
            MainAppData.getInstance(this).setLocaleWasChanged(false);
            if (MainAppData.getInstance(this).getShowAdsConsentWithPaymentWall()) {
                MainAppData.getInstance(this).setShowAdsConsentWithPaymentWall(false);
                if (SubscriptionBillingManager.getInstance(this).hasActiveSubscription()) {
                    ConsentHelper.requestAdsConsent(this, false);
                } else {
                    // Tier-1 non-subscribers skip ad set-up here and request consent with true;
                    // everyone else sets up ads first and passes false.
                    boolean isTier1 = CountryLookup.isTier1(this);
                    if (!isTier1) setupMainScreenAds();
                    ConsentHelper.requestAdsConsent(this, isTier1);
                }
            } else if (MainAppData.getInstance(this).getShowAdsConsentWithoutPaymentWall()) {
                MainAppData.getInstance(this).setShowAdsConsentWithoutPaymentWall(false);
                setupMainScreenAds();
                ConsentHelper.requestAdsConsent(this, false);
            }
        } else {
            // All ordinary launches go through the permissions check.
            askPermissionsAndAdsConsent();
        }
    }

    /**
     * Each of the six receivers registered here is removed in unregisterReceivers, so adding one
     * needs a matching removal there.
     */
    private void registerReceivers() {
        // Listener that catches permissions granted message coming from any of the app's activities

        LocalBroadcastManager.getInstance(MainActivity.this)
                .registerReceiver(permissionsGrantedReceiver, new IntentFilter
                        (PermissionsActivity.PERMISSIONS_GRANTED));

        // Listener that adapts the UI according to the information found on the Privacy Options
        // and sent via a Local Broadcast.

        LocalBroadcastManager.getInstance(MainActivity.this)
                .registerReceiver(privacyOptionsStatusReceiver, new IntentFilter
                        ("PRIVACY_OPTIONS_REQUIREMENT_STATUS"));

        // Listener that updates the last sync time of backup

        LocalBroadcastManager.getInstance(MainActivity.this)
                .registerReceiver(lastSyncTimeReceiver,
                        new IntentFilter("LAST_SYNC_TIME_BROADCAST"));


        // Listener that starts the backup service

        LocalBroadcastManager.getInstance(MainActivity.this)
                .registerReceiver(startBackupReceiver,
                        new IntentFilter(START_BACKUP_BROADCAST));


        // Listener that executes a pending backup

        LocalBroadcastManager.getInstance(MainActivity.this)
                .registerReceiver(executePendingBackupReceiver,
                        new IntentFilter("EXECUTE_PENDING_BACKUP_BROADCAST"));

        LocalBroadcastManager.getInstance(MainActivity.this)
                .registerReceiver(setupMainScreenAdsReceiver,
                        new IntentFilter("SETUP_MAIN_SCREEN_ADS_BROADCAST"));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skip the restore when returning from the backup sign-in flow

        if (userSigningInForBackup) {
            userSigningInForBackup = false;
        } else {
            // A restore starts on every resume except the single one that follows a successful
            // backup sign-in.
            viewModel.startRestoreService();
        }

        // onPause records the time through PinLockHelper.setLastPause, and showPinDialog decides
        // here whether to open PinEntryActivity, tagged with this activity's TAG.
        if (PinLockHelper.showPinDialog(this)) {
            Intent pinIntent = new Intent(this, PinEntryActivity.class);
            pinIntent.putExtra("LOCKED_ACTIVITY_NAME", TAG);
            startActivity(pinIntent);
        }

        // Runs on every resume, including returns from the note editor.
        viewModel.deleteBlankNotes();
    }

    private void initToolbarActions() {
        // Search text goes to the view model, and the navigation icon opens or closes the drawer.
        binding.appBarMain.toolbar.setOnSearchListener(viewModel::setSearchQuery);
        binding.appBarMain.toolbar.setOnNavigationClickListener(
                view -> toggleDrawer(binding.drawerLayout));
    }

    /**
     * Starts collapsed, with the three buttons and the dim background hidden and
     * areAllButtonsEnabled false, so the first tap on the main button expands the menu.
     */
    private void initFABs() {
        binding.appBarMain.buttonText.setVisibility(View.GONE);
        binding.appBarMain.buttonChecklist.setVisibility(View.GONE);
        binding.appBarMain.buttonAudio.setVisibility(View.GONE);
        binding.appBarMain.fabBackground.setVisibility(View.GONE);
        binding.appBarMain.fabBackground.setOnClickListener(null);
        areAllButtonsEnabled = false;
        // One listener toggles between the expand and collapse paths. The main button, a tap on
        // the background and a back press all trigger it.
        binding.appBarMain.fab.setOnClickListener(v -> {
            if (!areAllButtonsEnabled) {
                binding.appBarMain.buttonText.show();
                binding.appBarMain.buttonChecklist.show();
                binding.appBarMain.buttonAudio.show();
                areAllButtonsEnabled = true;
                binding.appBarMain.fab.setImageResource(R.drawable.close_24px);
                // Ramps the background alpha from 0 to 1 over 200 ms. The view is made visible
                // just before the animation starts so the fade can be seen.
                Animation fadeInAnimation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        super.applyTransformation(interpolatedTime, t);
                        binding.appBarMain.fabBackground.setAlpha(interpolatedTime);
                    }
                };
                fadeInAnimation.setDuration(FAB_BG_SHOW_ANIMATION_DURATION);
                fadeInAnimation.setInterpolator(new DecelerateInterpolator());
                binding.appBarMain.fabBackground.setVisibility(View.VISIBLE);
                binding.appBarMain.fabBackground.startAnimation(fadeInAnimation);
                // While the menu is open, tapping the dim background behaves like tapping the main
                // button, which collapses the menu.
                binding.appBarMain.fabBackground.setOnClickListener(view -> binding.appBarMain.fab.performClick());
            } else {
                binding.appBarMain.buttonText.hide();
                binding.appBarMain.buttonChecklist.hide();
                binding.appBarMain.buttonAudio.hide();
                areAllButtonsEnabled = false;
                // Ramps alpha from 1 to 0 over 100 ms. The background is set to GONE only when the
                // animation ends, so it stays on screen while it fades.
                binding.appBarMain.fab.setImageResource(R.drawable.close_24px_rotate);
                Animation fadeOutAnimation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        super.applyTransformation(interpolatedTime, t);
                        binding.appBarMain.fabBackground.setAlpha((1.f - interpolatedTime));
                    }
                };
                fadeOutAnimation.setDuration(FAB_BG_HIDE_ANIMATION_DURATION);
                fadeOutAnimation.setInterpolator(new LinearInterpolator());
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.appBarMain.fabBackground.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                binding.appBarMain.fabBackground.startAnimation(fadeOutAnimation);
                // The background listener is dropped straight away, so taps during the fade no
                // longer toggle the menu.
                binding.appBarMain.fabBackground.setOnClickListener(null);
            }
        });
        // Each new-note button opens the editor for its note type through
        // noteEditorActivityLauncher, so the four-notes paywall check runs when the editor
        // returns. The collapse is posted, so it runs after this click handler returns.
        binding.appBarMain.buttonText.setOnClickListener(view -> {
            noteEditorActivityLauncher.launch(NoteEditorActivity.createIntentNewNote(this, NoteType.TEXT, backupPreferencesService));
            handler.post(() -> binding.appBarMain.fab.callOnClick());
        });
        binding.appBarMain.buttonChecklist.setOnClickListener(view -> {
            noteEditorActivityLauncher.launch(NoteEditorActivity.createIntentNewNote(this, NoteType.CHECKLIST, backupPreferencesService));
            handler.post(() -> binding.appBarMain.fab.callOnClick());
        });
        binding.appBarMain.buttonAudio.setOnClickListener(view -> {
            noteEditorActivityLauncher.launch(NoteEditorActivity.createIntentNewNote(this, NoteType.AUDIO, backupPreferencesService));
            handler.post(() -> binding.appBarMain.fab.callOnClick());
        });
    }

    private void initObservations() {
        cameraDelegate.getImageLiveData().observe(this, viewModel::saveImage);
        cameraDelegate.getErrorLiveData().observe(this, this::showError);
        // In edit mode the edit toolbar replaces the home toolbar; otherwise the reverse. The
        // emitted config is assumed non-null.
        editService.getEditingModeLiveData().observe(this, (editConfig) -> {
            if (editConfig.editMode) {
                binding.appBarMain.toolbar.setVisibility(View.GONE);
                binding.appBarMain.toolbarEdit.setVisibility(View.VISIBLE);
            } else {
                binding.appBarMain.toolbar.setVisibility(View.VISIBLE);
                binding.appBarMain.toolbarEdit.setVisibility(View.GONE);
            }
        });
        editService.getSelectionCountLiveData().observe(this, count -> binding.appBarMain.toolbarEdit.setCount(count));
        editService.getPinIconLiveData().observe(this, pinIcon -> binding.appBarMain.toolbarEdit.setPinIcon(pinIcon));
        viewModel.getErrorLiveData().observe(this, this::showError);
        // Notes created by the view model open the editor with plain startActivity, so the
        // four-notes paywall check in noteEditorActivityLauncher does not run for them.
        viewModel.getNoteCreatedLiveData().observe(this, id -> startActivity(NoteEditorActivity.createIntentEditNote(this, id, backupPreferencesService)));
        // The same count feeds the drawer badge and the allNotesCount field that the editor result
        // callback reads.
        viewModel.getAllNotesCount().observe(this, (count) -> {
            binding.widgetDrawer.setAllNoteCount(count);
            allNotesCount = count;
        });
        viewModel.getArchivedNotesCount().observe(this, (count) -> binding.widgetDrawer.setArchivedCount(count));
        // A backup request asks for sign-in only when no account is signed in; otherwise it
        // switches the card straight to the signed-in look.
        viewModel.getShowBackupDialogLiveData().observe(this, aVoid -> requestSignInIfNoAccountConnected());
        viewModel.getBackupToggleResetLiveData().observe(this, aVoid -> setBackupLayoutState(false));
    }

    private void initDrawerAndNavigation() {
        DrawerLayout drawerLayout = binding.drawerLayout;
        NavigationView navigationView = binding.navView;

        // The card views belong to the custom drawer widget, not the NavigationView, so they are
        // found under widgetDrawer.
        autoBackup = binding.widgetDrawer.findViewById(R.id.autoBackup);
        autoBackupLetters = binding.widgetDrawer.findViewById(R.id.autoBackup_letters);
        autoBackupFirstLetter = binding.widgetDrawer.findViewById(R.id.autoBackup_first_letter);
        autoBackupSecondLetter = binding.widgetDrawer.findViewById(R.id.autoBackup_second_letter);
        autoBackupPhoto = binding.widgetDrawer.findViewById(R.id.autoBackup_photo);
        autoBackupTitle = binding.widgetDrawer.findViewById(R.id.autoBackup_title);
        autoBackupSubtitle = binding.widgetDrawer.findViewById(R.id.autoBackup_subtitle);
        autoBackupMessage = binding.widgetDrawer.findViewById(R.id.autoBackup_message);

        // Backup is kept only when there is an active subscription and a previously signed-in
        // account. Otherwise every create resets backup and signs out. When both are present, the
        // card follows the view model's auto-backup flag.
        boolean isUserAuthorizedToBackup = SubscriptionBillingManager.getInstance(this).hasActiveSubscription();
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (!isUserAuthorizedToBackup || googleSignInAccount == null) {
            viewModel.resetBackupStatus();
            requestGoogleSignOut();
        } else {
            setBackupLayoutState(viewModel.isAutoBackupTurnedOn());
        }

        // Touches on the drawer layout are copied to the drawer widget. Returning false lets the
        // layout handle them as well.
        drawerLayout.setOnTouchListener((view, event) -> {
            binding.widgetDrawer.dispatchTouchEvent(event);
            return false;
        });
        // Refresh the last sync time whenever the drawer opens
        drawerLayout.setDrawerListener(mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                setLastSyncTime();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerSlide(@NonNull final View drawerView, final float slideOffset) {
            }

        });
        // Needs the content view set earlier in onCreate, because the NavController is found
        // through the host fragment's id.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        NavigationUI.setupWithNavController(navigationView, navController);

        binding.widgetDrawer.setOnCloseAction(() -> {
            if (binding != null) {
                binding.drawerLayout.close();
            }
        });
        binding.widgetDrawer.setOnItemSelectedAction(selection -> {
            switch (selection) {
                // Both list entries navigate home only when needed and keep the toolbar title, the
                // view model filter, the presentation mode and the edit toolbar's archive icon in
                // step.
                case ALL_NOTES:
                    navigateToHome(navController);
                    binding.appBarMain.toolbar.setTitle(R.string.app_name);
                    viewModel.setAllNotesFilter();
                    presentationModeService.setPresentationMode(NotesAdapter.PresentationMode.NORMAL);
                    binding.appBarMain.toolbarEdit.setArchiveIcon(NotesAdapter.PresentationMode.NORMAL);
                    break;
                case ARCHIVED:
                    binding.appBarMain.toolbar.setTitle(R.string.archive_title);
                    navigateToHome(navController);
                    viewModel.setArchivedFilter();
                    presentationModeService.setPresentationMode(NotesAdapter.PresentationMode.ARCHIVED);
                    binding.appBarMain.toolbarEdit.setArchiveIcon(NotesAdapter.PresentationMode.ARCHIVED);
                    break;
                case SETTINGS:
                    Calldorado.createSettingsActivity(this);
                    break;
                case PIN_PROTECTION:
                    startActivity(new Intent(this, PinSettingsActivity.class));
                    break;
                case CHANGE_LANGUAGE:
                    Intent languageIntent = new Intent(this, LanguageSelectorActivity.class);
                    languageIntent.putExtra("FROM_SIDE_MENU_KEY", true);
                    languageActivityLauncher.launch(languageIntent);
                    break;
                // Any Throwable from opening the payment wall is logged and the drawer action
                // simply ends.
                case REMOVE_ADS:
                    try {
                        ActivityLauncher.launchActivity(this, PaymentWallActivity.class, "SHOW_COUNTDOWN_KEY", false);
                    } catch (Throwable ex) {
                        Timber.e(ex);
                    }
                    break;
                case REVOKE_CONSENT:
                    ConsentHelper.revokeAdsConsent(this);
                    break;
                case RATE_US:
                    AppRater.showRateDialog(this);
                    break;
                case CONTACT:
                    ContactHelper.contactUs(this, ContactHelper.EMAIL_CONTACT);
                    break;
                // With backup on, the entry opens BackupActivity, where a RESULT_OK turns it off.
                // With backup off, subscribers start the Google account connection and
                // non-subscribers get the payment wall.
                case AUTO_BACKUP:
                    if (viewModel.isAutoBackupTurnedOn()) {
                        backupActivityLauncher.launch(new Intent(this, BackupActivity.class));
                    } else if (SubscriptionBillingManager.getInstance(this).hasActiveSubscription()) {
                        viewModel.connectToGoogleAccount();
                    } else {
                        ActivityLauncher.launchActivity(this, PaymentWallActivity.class,
                                "SHOW_COUNTDOWN_KEY", false);
                    }
                    break;
                // Opens the store subscriptions page in whatever app handles the link, in a new
                // task. As the last case it needs no break.
                case UNSUBSCRIBE:
                    Intent intent =
                            new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_SUBSCRIPTIONS_URL));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
            }

        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Aligns the drawer toggle icon with the drawer's open or closed state once the activity's
        // state has been restored.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Navigates only when the current destination is known and is not already home, so repeated
     * selections do not stack extra home entries.
     */
    private void navigateToHome(NavController navController) {
        NavDestination currentDestination = navController.getCurrentDestination();
        if (currentDestination != null && currentDestination.getId() != R.id.homeFragment)
            navController.navigate(R.id.homeFragment);
    }

    /**
     * Each edit toolbar button hands off to EditService, which acts on the current selection.
     */
    public void initEditToolbarActions() {
        binding.appBarMain.toolbarEdit.setOnCancelClickListener(view -> editService.toggleEditingMode());
        binding.appBarMain.toolbarEdit.setDeleteClickListener(view -> editService.deleteSelectedNotes());
        binding.appBarMain.toolbarEdit.setOnArchiveClickListener(view -> editService.archiveSelectedNotes());
        binding.appBarMain.toolbarEdit.setColorClickListener(view -> editService.changeColorSelectedNotes());
        binding.appBarMain.toolbarEdit.setPinClickListener(view -> editService.togglePinState());
    }

    /**
     * Back is handled in a fixed priority order: collapse the button menu, close the drawer, leave
     * edit mode, leave search, then exit. For example, with the drawer open during edit mode, the
     * first press only closes the drawer and the second leaves edit mode.
     */
    public void backPressedHandler() {
        if (areAllButtonsEnabled) {
            binding.appBarMain.fab.performClick();
        } else if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (editService.getEditingModeLiveData().getValue() != null && editService.getEditingModeLiveData().getValue().editMode) {
            editService.setEditingMode(false, -1);
        } else if (binding.appBarMain.toolbar.getSearchMode() == WidgetToolbarHome.Mode.SEARCH) {
            // Leaving search clears the query through SearchService and puts the toolbar back in
            // normal mode.
            searchService.setSearchQuery("");
            binding.appBarMain.toolbar.setSearchMode(WidgetToolbarHome.Mode.NORMAL);
        } else {
            // When the stored exit flag equals 1, the exit dialog decides whether to finish; any
            // other value finishes at once.
            if (MainAppData.getInstance(this).getShowExitAppvestorAd() == 1) {
                showExitDialog();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled right after super, so receivers and callbacks that check binding skip any UI work
        // from here on.
        binding = null;
        // The three steps run in order inside one try, so a throw from one skips the rest and is
        // only logged.
        try {
            billingManager.removeListener(this);
            unregisterReceivers();
            SubscriptionBillingManager.getInstance(this).cleanup();
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    private void unregisterReceivers() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(permissionsGrantedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(privacyOptionsStatusReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(lastSyncTimeReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(startBackupReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(executePendingBackupReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(setupMainScreenAdsReceiver);
    }

    /**
     * The throwable's details are never shown; every error produces the same long snackbar.
     */
    private void showError(Throwable throwable) {
        Snackbar.make(binding.getRoot(), R.string.error, Snackbar.LENGTH_LONG).show();
    }

    private void toggleDrawer(DrawerLayout drawer) {
        if (drawer.isOpen()) {
            drawer.close();
        } else {
            drawer.open();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Timber.tag(TAG).d("onPause");
        // A backup starts on every pause unless BackupPreferencesService reports an ongoing user
        // interaction. The pause time is recorded in both cases.
        if (!backupPreferencesService.isUserInteractionOngoing()) {
            Timber.tag(TAG).d("Starting backup service");
            viewModel.startBackupService(false);
        } else {
            Timber.tag(TAG).d("User interaction ongoing");
        }

        PinLockHelper.setLastPause();
    }

    /**
     * Subscribers only get the consent request. If the permissions CalldoradoHelper checks are
     * granted, ads are set up, consent is requested and the attempt count resets to 0. Otherwise
     * the permissions screen may open, and when it does not, a tier-1 user sees the payment wall
     * and others see the loading screen.
     */
    private void askPermissionsAndAdsConsent() {
        boolean hasActiveSubscription = SubscriptionBillingManager.getInstance(this).hasActiveSubscription();
        if (hasActiveSubscription) {
            ConsentHelper.requestAdsConsent(this, false);
        } else if (CalldoradoHelper.cdoPermissionsGranted(this)) {
            setupMainScreenAds();
            ConsentHelper.requestAdsConsent(this, false);
            MainAppData.getInstance(MainActivity.this).setPermissionChecksCount(0);
        } else {
            // With phone-state permission missing, the screen opens only while the count is below
            // 5 and the system says a rationale should be shown. That is false before the first
            // request and after a permanent denial. Example: stored count 4 opens the screen and
            // saves 5; the next launch skips straight to the paywall or loading screen.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                int permissionChecksCount = MainAppData.getInstance(MainActivity.this).getPermissionChecksCount();
                if ((permissionChecksCount < PERMISSION_CHECKS_THRESHOLD) &&
                        (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE))) {
                    permissionsActivityLauncher.launch(new Intent(MainActivity.this,
                            PermissionsActivity.class));
                    MainAppData.getInstance(MainActivity.this).setPermissionChecksCount(permissionChecksCount + 1);
                    // Returning here skips the consent request below; the permissions launcher
                    // callback makes that request instead.
                    return;
                }
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) &&
                    (!Settings.canDrawOverlays(this))) {
                int permissionChecksCount = MainAppData.getInstance(MainActivity.this).getPermissionChecksCount();
                if (permissionChecksCount < PERMISSION_CHECKS_THRESHOLD) {
                    permissionsActivityLauncher.launch(new Intent(MainActivity.this,
                            PermissionsActivity.class));
                    MainAppData.getInstance(MainActivity.this).setPermissionChecksCount(permissionChecksCount + 1);
                    return;
                }
            }
            if (CountryLookup.isTier1(this)) {
                Intent paymentWallIntent = new Intent(MainActivity.this, PaymentWallActivity.class);
                paymentWallActivityLauncher.launch(paymentWallIntent);
            } else {
                Intent loadingActivityIntent = new Intent(MainActivity.this, LoadingActivity.class);
                loadingActivityLauncher.launch(loadingActivityIntent);
            }
            ConsentHelper.requestAdsConsent(this, false);
        }
    }

    /**
     * The result comes back through onActivityResult under REQUEST_CODE.
     */
    private void requestGoogleSignIn() {
        startActivityForResult(getGoogleSignInClient().getSignInIntent(), REQUEST_CODE);
    }

    private void requestGoogleSignOut() {
        GoogleSignInClient googleSignInClient = getGoogleSignInClient();
        // Access is revoked only after sign-out completes. Completion listeners fire on success
        // and on failure, so the revoke is attempted either way.
        googleSignInClient.signOut().addOnCompleteListener(task ->
        {
            Timber.d("googleSignOut - signOut complete");
            googleSignInClient.revokeAccess().addOnCompleteListener(task2 ->
                    Timber.d("googleSignOut - revokeAccess complete"));
        });
    }

    /**
     * A new client is built on each call with the same options, so sign-in and sign-out always use
     * a matching configuration.
     */
    private GoogleSignInClient getGoogleSignInClient() {
        // Configure sign-in to request the user's ID, email and drive api access.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                .build();
        return GoogleSignIn.getClient(this, gso);
    }

    /**
     * On success the backup starts immediately and the drawer shows the account. On failure backup
     * is reset and the account signed out.
     */
    private void handleSignInResult(Intent result) {
        // The account is resolved from the sign-in intent asynchronously; the success and failure
        // listeners run later.
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(googleAccount -> {
                    // Signed in successfully
                    // Create backup immediately
                    viewModel.startBackupService(true);
                    setBackupLayoutState(true);
                })
                .addOnFailureListener(e -> {
                    // Sign in failed
                    viewModel.resetBackupStatus();
                    requestGoogleSignOut();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is set before the result is handled, because onActivityResult runs before the
        // onResume that follows the sign-in screen. A cancelled result or one without data resets
        // backup and signs out.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                userSigningInForBackup = true;
                handleSignInResult(data);
            } else {
                viewModel.resetBackupStatus();
                requestGoogleSignOut();
            }
        }
        // super must still be called, because the activity-result launchers declared above receive
        // their results through it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestSignInIfNoAccountConnected() {
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (googleSignInAccount == null) {
            requestGoogleSignIn();
        } else {
            setBackupLayoutState(true);
        }
    }

    private void setBackupLayoutState(boolean isBackupOn) {
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);
        // Backup off or no signed-in account gives the generic look: a person icon, a wrapping
        // title, a hidden email line and an orange sign-in prompt.
        if (!isBackupOn || googleSignInAccount == null) {
            if (autoBackupPhoto != null) {
                autoBackupPhoto.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.person_48px));
                autoBackupPhoto.setVisibility(View.VISIBLE);
            }
            if (autoBackupLetters != null) {
                autoBackupLetters.setVisibility(View.GONE);
            }
            if (autoBackupTitle != null) {
                autoBackupTitle.setSingleLine(false);
                autoBackupTitle.setEllipsize(null);
                autoBackupTitle.setText(R.string.auto_backup_title);
            }
            if (autoBackupSubtitle != null) {
                autoBackupSubtitle.setVisibility(View.GONE);
            }
            if (autoBackupMessage != null) {
                autoBackupMessage.setTextColor(ContextCompat.getColor(this,
                        R.color.icons_orange));
                autoBackupMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.info_24px, 0, 0, 0);
                autoBackupMessage.setText(R.string.auto_backup_sign_in);
            }
        } else {
            if (autoBackupPhoto != null) {
                // The photo is hidden and cleared before loading, so a previous avatar never shows
                // while the new one loads.
                autoBackupPhoto.setVisibility(View.GONE);
                autoBackupPhoto.setImageDrawable(null);
                if (googleSignInAccount.getPhotoUrl() != null) {
                    Glide.with(this)
                            .load(googleSignInAccount.getPhotoUrl())
                            .circleCrop()
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    handler.post(() -> {
                                        if (autoBackupLetters != null) {
                                            setAvatarLetters(googleSignInAccount.getDisplayName());
                                            autoBackupLetters.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    // Both Glide callbacks return false, so Glide still applies
                                    // its own failure or result handling to the view. The
                                    // visibility changes are posted to the handler.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    handler.post(() -> {
                                        if (autoBackupLetters != null) {
                                            autoBackupLetters.setVisibility(View.GONE);
                                        }
                                        autoBackupPhoto.setVisibility(View.VISIBLE);
                                    });
                                    return false;
                                }
                            })
                            .into(autoBackupPhoto);
                } else {
                    // An account without a photo shows initials built from its display name
                    // instead.
                    if (autoBackupLetters != null) {
                        setAvatarLetters(googleSignInAccount.getDisplayName());
                        autoBackupLetters.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (autoBackupTitle != null) {
                // In the signed-in look the name is kept to one line with an ellipsis, the email
                // shows underneath, and setLastSyncTime then writes the sync message.
                autoBackupTitle.setSingleLine(true);
                autoBackupTitle.setEllipsize(TextUtils.TruncateAt.END);
                autoBackupTitle.setText(googleSignInAccount.getDisplayName());
            }
            if (autoBackupSubtitle != null) {
                autoBackupSubtitle.setText(googleSignInAccount.getEmail());
                autoBackupSubtitle.setVisibility(View.VISIBLE);
            }
            setLastSyncTime();
        }
    }

    private void setAvatarLetters(String displayName) {
        if (autoBackupFirstLetter == null || autoBackupSecondLetter == null) {
            return;
        }

        // Uses the first character of the first two whitespace-separated words: "Note Taker" gives
        // "N" and "T", and "Note" gives "N" and an empty second letter. Leading spaces create an
        // empty first word, so "  Note" leaves the first letter empty and puts "N" second. A null
        // or empty name shows "?".
        if (displayName != null && !displayName.isEmpty()) {
            autoBackupFirstLetter.setText("");
            autoBackupSecondLetter.setText("");

            String[] splitName = displayName.split("\\s+");
            if (splitName.length > 0) {
                if (splitName[0] != null && splitName[0].length() > 0) {
                    autoBackupFirstLetter.setText(splitName[0].substring(0, 1));
                }
                if (splitName.length > 1) {
                    if (splitName[1] != null && splitName[1].length() > 0) {
                        autoBackupSecondLetter.setText(splitName[1].substring(0, 1));
                    }
                }
            }
        } else {
            autoBackupFirstLetter.setText("?");
            autoBackupSecondLetter.setText("");
        }
    }

    private void setLastSyncTime() {
        // Does nothing unless auto backup is on and the card has been looked up, so the message
        // keeps its earlier text in those cases.
        if (viewModel != null && viewModel.isAutoBackupTurnedOn() && backupPreferencesService != null &&
                autoBackupMessage != null) {
            // A stored time of 0 means no sync has happened yet and gives the orange not-synced
            // message.
            if (backupPreferencesService.getLastSyncTime() == 0) {
                autoBackupMessage.setTextColor(ContextCompat.getColor(this, R.color.icons_orange));
                autoBackupMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.info_24px, 0, 0, 0);
                autoBackupMessage.setText(R.string.auto_backup_not_synced);
            } else {
                // Other times become a relative phrase measured from now, such as "5 minutes ago",
                // shown in green inside the last-sync format string.
                String lastSyncTime = DateUtils.getRelativeTimeSpanString
                        (backupPreferencesService.getLastSyncTime()).toString();
                autoBackupMessage.setTextColor(ContextCompat.getColor(this, R.color.material_green_800));
                autoBackupMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.info_24px_green, 0, 0, 0);
                autoBackupMessage.setText(getString(R.string.auto_backup_last_sync, lastSyncTime));
            }
        }
    }

    /**
     * The result goes to exitDialogLauncher, where RESULT_OK finishes this activity.
     */
    public void showExitDialog() {
        Intent intent = new Intent(this, ExitDialogActivity.class);
        exitDialogLauncher.launch(intent);
    }

    @Override
    public void onCurrentSubscriptionsLoaded(List<Purchase> purchases) {
    }

    @Override
    public void onSubscriptionDetailsLoaded(List<ProductDetails> subscriptionDetails) {

    }

    /**
     * A purchase goes through the same path as any other subscription change.
     */
    @Override
    public void onSubscriptionPurchased(Purchase purchase) {
        // Update UI when subscription is purchased
        onSubscriptionChanged();
    }

    /**
     * Reads the subscription status once and passes it to every HomeFragment currently under the
     * nav host, then refreshes the drawer. On loss of the subscription, backup is reset and the
     * account signed out. On gain, the permission attempt count goes back to 0, so a later lapse
     * can offer the permissions screen up to five times again.
     */
    @Override
    public void onSubscriptionChanged() {
        // Notify fragments about subscription status change
        boolean hasActiveSubscription = SubscriptionBillingManager.getInstance(this).hasActiveSubscription();

        FragmentManager fragmentManager = getSupportFragmentManager();
        NavHostFragment navHostFragment = (NavHostFragment) fragmentManager.findFragmentById(R.id.nav_host_fragment_content_main);
        if (navHostFragment != null) {
            List<Fragment> fragments = navHostFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).onSubscriptionChanged(hasActiveSubscription);
                }
            }
        }

        togglePremiumSideMenu();
        if (!hasActiveSubscription) {
            viewModel.resetBackupStatus();
            requestGoogleSignOut();
        }
        Calldorado.updatePremiumUsers(this, hasActiveSubscription);
        if (hasActiveSubscription) {
            MainAppData.getInstance(this).setPermissionChecksCount(0);
        }
    }

    private void setupMainScreenAds() {
        Timber.d("setupMainScreenAds() called");
    }

    /**
     * The status is read inside the posted runnable, so it reflects billing state at run time. If
     * onDestroy has nulled binding by then, the resulting exception is caught and ignored.
     */
    private void togglePremiumSideMenu() {
        if (binding != null) {
            handler.post(() -> {
                try {
                    boolean isPurchase = billingManager.hasActiveSubscription();
                    binding.widgetDrawer.setPremiumStatus(isPurchase);
                } catch (Throwable ignored) {
                }
            });
        }
    }

    /**
     * Lets callers outside this class open the payment wall so that its result reaches the
     * callback declared above.
     */
    public ActivityResultLauncher<Intent> getPaymentWallActivityLauncher() {
        return paymentWallActivityLauncher;
    }
}
