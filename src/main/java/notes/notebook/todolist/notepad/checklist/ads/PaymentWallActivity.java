/*
 * Shows a subscription paywall with a yearly and a monthly plan, yearly selected by default, and
 * fills in prices from the shared SubscriptionBillingManager when it is ready. Tapping a plan card
 * restyles both cards and records the choice; the start button then launches a purchase for that
 * plan, and a purchase callback sets RESULT_OK and finishes, otherwise the result stays
 * RESULT_CANCELED. When the SHOW_COUNTDOWN extra is true (the default), closing is locked during a
 * three-second countdown and an interstitial ad is loaded. Closing later shows that ad, may send a
 * local broadcast, and finishes after a short delay. The close button and back press both wait on
 * the closeEnabled flag.
 */
package notes.notebook.todolist.notepad.checklist.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.Currency;
import java.util.List;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.billing.SubscriptionBillingManager;
import notes.notebook.todolist.notepad.checklist.ui.language.LocaleHelper;
import notes.notebook.todolist.notepad.checklist.ui.pin.PinEntryActivity;
import notes.notebook.todolist.notepad.checklist.ui.widgets.CircularProgressBar;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.Utils;
import notes.notebook.todolist.notepad.checklist.util.helpers.PinLockHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.SoftNavigationThemeHelper;

import timber.log.Timber;

// Activity that allows users to select from available subscriptions
public class PaymentWallActivity extends AppCompatActivity implements SubscriptionBillingManager.SubscriptionBillingListener{

    /**
     * Intent extra key; when true, closing with the countdown flow also sends
     * SETUP_MAIN_SCREEN_ADS_BROADCAST locally.
     */
    public static final String SEND_BROADCAST = "SEND_BROADCAST_KEY";
    /**
     * Intent extra key; when absent it is read as true, so the countdown and ad flow run unless
     * the caller turns them off.
     */
    public static final String SHOW_COUNTDOWN = "SHOW_COUNTDOWN_KEY";
    /**
     * Action of the local broadcast sent from sendBroadcast().
     */
    public static final String SETUP_MAIN_SCREEN_ADS_BROADCAST = "SETUP_MAIN_SCREEN_ADS_BROADCAST";
    /**
     * Display height in dp at or below which feature rows 3 and 4 are hidden.
     */
    private static final int SCREEN_HEIGHT_600_DP = 600;
    FrameLayout monthlyCheckEnabled,
            monthlyCheckDisabled,
            yearlyCheckDisabled,
            yearlyCheckEnabled,
            monthlyPlan,
            yearlyPlan,
            spacer;
    ShadowLayout monthlyShadow, yearlyShadow;
    /**
     * Layout id of the chosen plan card, compared against the two card ids to pick the product key
     * at purchase time.
     */
    Integer selectedPlanId;
    private static final String TAG = "PaymentWallActivity";
    private boolean navigationBarOffsetSet = false;
    private CircularProgressBar circularProgressBar;
    private android.widget.TextView countdownTextView;
    private android.widget.ImageView closeImage;
    /**
     * closeEnabled gates both the close button and back press; it becomes true right away without
     * a countdown, or when the countdown finishes.
     */
    private boolean closeEnabled = false, showCountdown = true, sendBroadcast = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //allow drawing fullscreen
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        //Set language in ad screen
        String userLanguage = MainAppData.getInstance(this).getLocale();
        // An empty or null stored locale leaves the current language unchanged; this runs before
        // the layout is inflated.
        if (!TextUtils.isEmpty(userLanguage)) {
            LocaleHelper.setApplicationLocale(this, userLanguage);
        }

        setContentView(R.layout.payment_wall);

        // default result for this activity is cancelled
        setResult(Activity.RESULT_CANCELED);

        // find views
        spacer = findViewById(R.id.bottom_spacer);

        // size the bottom spacer to the system bars inset
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            // Only the bottom system bar inset is used, and only through the spacer, so the
            // content can draw edge to edge.
            setNavigationBarOffset(insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
            // Returning CONSUMED stops the insets from reaching child views, so the spacer is the
            // only view that reacts to them.
            return WindowInsetsCompat.CONSUMED;
        });

        findViewById(R.id.close_button).setOnClickListener(mCloseButtonClicked);

        yearlyShadow = findViewById(R.id.cv_yearly_plan_shadow);
        monthlyShadow = findViewById(R.id.cv_monthly_plan_shadow);

        monthlyCheckEnabled = findViewById(R.id.monthly_check_enabled);
        monthlyCheckDisabled = findViewById(R.id.monthly_check_disabled);
        yearlyCheckEnabled = findViewById(R.id.yearly_check_enabled);
        yearlyCheckDisabled = findViewById(R.id.yearly_check_disabled);

        yearlyPlan = findViewById(R.id.cv_yearly_plan);
        monthlyPlan = findViewById(R.id.cv_monthly_plan);

        yearlyPlan.setOnClickListener(mPlanButtonClicked);
        monthlyPlan.setOnClickListener(mPlanButtonClicked);

        // Gives the yearly card the raised shadow so the first look matches the yearly default set
        // further down.
        yearlyShadow.setRadius(2);
        yearlyShadow.invalidateShadow();

        // Button listener

        Button trialButton = findViewById(R.id.btn_start_trial);
        trialButton.setOnClickListener(subscribeClicked);

        TextView disclaimer = findViewById(R.id.tv_disclaimer);
        // Makes links in the disclaimer text respond to taps.
        disclaimer.setMovementMethod(LinkMovementMethod.getInstance());
        disclaimer.setClickable(true);

        // hide some features on short screens
        Point displaySize = Utils.getDisplaySizeDp(this);
        int height = displaySize.y;

        LinearLayout feature3Layout = findViewById(R.id.feature_3);
        LinearLayout feature4Layout = findViewById(R.id.feature_4);
        // Worked example: a 592 dp tall display hides both rows, while a 640 dp one shows them.
        if (height <= SCREEN_HEIGHT_600_DP){
            feature3Layout.setVisibility(View.GONE);
            feature4Layout.setVisibility(View.GONE);
        } else {
            feature3Layout.setVisibility(View.VISIBLE);
            feature4Layout.setVisibility(View.VISIBLE);
        }

        // Default plan, so the start button buys yearly if no card is tapped.
        selectedPlanId = R.id.cv_yearly_plan;

        SubscriptionBillingManager billingManager = SubscriptionBillingManager.getInstance(getApplicationContext());
        // add listener for data return from billing manager
        billingManager.addListener(this);
        // If billing is not ready yet, onCreate does not fill in the prices.
        if (billingManager.isReady())
             setupPriceInformation(billingManager);

        // 1. Find the CountdownTextView
        countdownTextView = findViewById(R.id.countdownTextView);
        // 2. Find the ProgressBar
        circularProgressBar = findViewById(R.id.circularProgressBar);
        // 3. Find the close button
        closeImage = findViewById(R.id.image_close);

        Intent intent = getIntent();
        if (intent != null) {
            // Both extras keep their field defaults when the activity is started without an
            // intent.
            showCountdown = intent.getBooleanExtra(SHOW_COUNTDOWN, true);
            sendBroadcast = intent.getBooleanExtra(SEND_BROADCAST, false);
        }

        // 60 steps match the 3000 / 60f divisor in the countdown, so each step is 50 ms.
        circularProgressBar.setMaxProgress(60);
        circularProgressBar.setProgressColor(getColor(R.color.icons_orange));

        if (showCountdown) {
            closeImage.setVisibility(View.GONE);
            startCountdown();
        }
        else {
            closeEnabled = true;
            closeImage.setVisibility(View.VISIBLE);
            countdownTextView.setVisibility(View.GONE);
        }

        //Override OnBackPressButton to show ad before exit
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backPressedHandler();
            }
        };
        getOnBackPressedDispatcher().addCallback(callback);

        // Set navigation bar color to white
        SoftNavigationThemeHelper.setNavigationBarColor(ContextCompat.getColor(this, R.color.white), true, getWindow());

        // The ad is loaded here only in countdown mode, which is also the only mode in which
        // finishActivityWithAd tries to show it.
        if (showCountdown) {
            InAppAdManager.getInstance().startAdManager(this);
            InAppAdManager.getInstance().adManager.loadApplovinInterstitialAd();
        }
    }

    /**
     * Shared with back press; ignored while the countdown is still running.
     */
    public void backPressedHandler() {
        if (closeEnabled)
            finishActivityWithAd();
    }

    private void startCountdown() {
        // 4. Create a CountDownTimer
        CountDownTimer countDownTimer = new CountDownTimer(3000, 80) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds, for example 2950 ms gives 3, 1999 ms gives 2 and 50
                // ms gives 1, so the label never shows 0 before onFinish.
                int seconds = (int) (millisUntilFinished / 1000) + 1;
                countdownTextView.setText(String.valueOf(seconds));
                // Elapsed time divided by 50 ms per step; for example 1500 ms left gives 1500 / 50
                // = 30, half of the 60 maximum.
                int progress = (int) ((3000 - millisUntilFinished) / (3000 / 60f));
                circularProgressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // Forces the end state, because the last tick can land before the full 3000 ms has
                // passed.
                countdownTextView.setText("0");
                circularProgressBar.setProgress(60);
                closeEnabled = true;
                // Closing is enabled at once, while the swap from number to close icon waits 400
                // ms so the full ring stays visible briefly.
                countdownTextView.postDelayed(() -> {
                    countdownTextView.setVisibility(View.GONE); // Hide countdownTextView
                    closeImage.setVisibility(View.VISIBLE); // Show closeImage
                }, 400);
            }
        }.start();
    }

    /**
     * Turns a yearly price into a per-month figure: micros divided by 12 and by 1,000,000. For
     * example, 23,990,000 micros in USD gives 1.999…, shown as "$2.00".
     */
    private String calculateAndFormatMonthlyPrice(ProductDetails.PricingPhase pricingPhase) {

        // Extract price details
        long priceInMicros = pricingPhase.getPriceAmountMicros();
        String currencyCode = pricingPhase.getPriceCurrencyCode();

        // Calculate the monthly equivalent price
        double priceWithCents = priceInMicros / 12.0 / 1000000;

        // Currency.getInstance throws IllegalArgumentException for a code it does not know.
        String currencySymbol = Currency.getInstance(currencyCode).getSymbol();

        // A one-character symbol is joined directly to the number, and a longer one gets a space,
        // for example "CHF 2.00"; the decimal separator follows the default locale.
        boolean singleCharacterSymbol = currencySymbol != null && currencySymbol.length() == 1;

        // Format the price to 2 decimal points
        String formattedPrice = singleCharacterSymbol ? String.format("%s%.2f", currencySymbol, priceWithCents) : String.format("%s %.2f", currencySymbol, priceWithCents);

        return formattedPrice;
    }

    /**
     * The "yearly" and "monthly" keys must match the plan strings that subscribeClicked passes to
     * launchSubscriptionPurchase.
     */
    private void setupPriceInformation(SubscriptionBillingManager billingManager) {

        ProductDetails yearlyProductDetails = billingManager.getProductDetails("yearly");
        ProductDetails monthlyProductDetails = billingManager.getProductDetails("monthly");

        if (yearlyProductDetails != null) {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = yearlyProductDetails.getSubscriptionOfferDetails();
            if (subscriptionOfferDetails != null){
                // Each offer writes into the same views, so the text left showing comes from the
                // last offer in the list.
                for (ProductDetails.SubscriptionOfferDetails details :
                        subscriptionOfferDetails) {
                    // Uses only the first pricing phase of each offer; an offer with an empty
                    // phase list would throw here.
                    ProductDetails.PricingPhase priceInfo = details.getPricingPhases().getPricingPhaseList().get(0);
                    String price = priceInfo.getFormattedPrice();
                    TextView yearlyPriceTextView = findViewById(R.id.tv_price_year);
                    yearlyPriceTextView.setText(price);

                    TextView monthCalculated = findViewById(R.id.month_calculated);
                    String calculatedMonthPrice = calculateAndFormatMonthlyPrice(priceInfo);
                    // The per-month figure is inserted into the pay_wall_just string resource.
                    monthCalculated.setText(getString(R.string.pay_wall_just, calculatedMonthPrice));

                    String currencyCode = priceInfo.getPriceCurrencyCode();


                }
            }
        }

        if (monthlyProductDetails != null) {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = monthlyProductDetails.getSubscriptionOfferDetails();
            if (subscriptionOfferDetails != null){
                for (ProductDetails.SubscriptionOfferDetails details :
                        subscriptionOfferDetails) {
                    // Same rule as the yearly loop: first phase of each offer, last offer wins.
                    ProductDetails.PricingPhase priceInfo = details.getPricingPhases().getPricingPhaseList().get(0);
                    String price = priceInfo.getFormattedPrice();
                    TextView monthlyPriceTextView = findViewById(R.id.tv_price_month);
                    monthlyPriceTextView.setText(price);

                    String currencyCode = priceInfo.getPriceCurrencyCode();

                }
            }
        }
    }

    private void finishActivityWithAd() {
        // Without the countdown flow there is no ad and no broadcast; the activity just finishes.
        if (showCountdown) {
            sendBroadcast();
            // The ad is shown only when the ad manager exists, but the delayed finish is scheduled
            // in either case.
            if (InAppAdManager.getInstance().adManager != null)
                InAppAdManager.getInstance().adManager.showInterstitialAd(this);

            PaymentWallActivity activity = PaymentWallActivity.this;

            // Waits 400 ms before finishing, after the ad show call has been made.
            new Handler().postDelayed(activity::finish, 400);
        }
        else
            finish();
    }

    View.OnClickListener subscribeClicked = view -> {
        String paymentPlan = "yearly";
        // Any selection other than the monthly card buys yearly.
        if (selectedPlanId == R.id.cv_monthly_plan)
            paymentPlan = "monthly";
        SubscriptionBillingManager.getInstance(PaymentWallActivity.this).launchSubscriptionPurchase(paymentPlan, PaymentWallActivity.this);
    };

    View.OnClickListener mCloseButtonClicked = view -> {
        // close payment wall
        if (closeEnabled) {
            finishActivityWithAd();
        }
    };

    View.OnClickListener mPlanButtonClicked = view -> {
        togglePlans(view.getId());
    };

    /**
     * Only the two plan card ids change styling, but any id passed in is still stored as
     * selectedPlanId.
     */
    private void togglePlans(int viewId) {
        if (viewId == R.id.cv_yearly_plan) {
            yearlyShadow.setRadius(2);
            yearlyShadow.invalidateShadow();
            monthlyShadow.setRadius(0);
            monthlyShadow.invalidateShadow();

            yearlyPlan.setBackgroundResource(R.drawable.background_payment_active);
            monthlyPlan.setBackgroundResource(R.drawable.background_payment_inactive);

            yearlyCheckEnabled.setVisibility(View.VISIBLE);
            yearlyCheckDisabled.setVisibility(View.GONE);
            monthlyCheckEnabled.setVisibility(View.GONE);
            monthlyCheckDisabled.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.cv_monthly_plan) {
            yearlyShadow.setRadius(0);
            yearlyShadow.invalidateShadow();
            monthlyShadow.setRadius(2);
            monthlyShadow.invalidateShadow();

            yearlyPlan.setBackgroundResource(R.drawable.background_payment_inactive);
            monthlyPlan.setBackgroundResource(R.drawable.background_payment_active);

            yearlyCheckEnabled.setVisibility(View.GONE);
            yearlyCheckDisabled.setVisibility(View.VISIBLE);
            monthlyCheckEnabled.setVisibility(View.VISIBLE);
            monthlyCheckDisabled.setVisibility(View.GONE);
        }

        selectedPlanId = viewId;
    }

    /**
     * Receives the bottom system bar inset in pixels and sets it as the spacer's height.
     */
    private void setNavigationBarOffset(int offset) {

        // the offset is applied only once
        if (navigationBarOffsetSet)
            return;

        // avoid marking as setup if offset is 0
        if (offset != 0)
            navigationBarOffsetSet = true;

        if (spacer != null) {
            // The cast requires the spacer's parent to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) spacer.getLayoutParams();
            lp.height = offset;
            spacer.requestLayout();
        }
    }

    private void sendBroadcast() {
        // Returns early unless the caller passed SEND_BROADCAST as true.
        if (!sendBroadcast)
            return;

        Timber.d("Sending Broadcast, SETUP_MAIN_SCREEN_ADS_BROADCAST");
        Intent intent = new Intent(SETUP_MAIN_SCREEN_ADS_BROADCAST);

        // Use LocalBroadcastManager to send the local broadcast
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including returns from the purchase flow, and passes this
        // screen's name to the PIN screen.
        if (PinLockHelper.showPinDialog(this)) {
            Intent intent = new Intent(this, PinEntryActivity.class);
            intent.putExtra("LOCKED_ACTIVITY_NAME", "PaymentWallActivity");
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports each pause to PinLockHelper, the same helper that onResume asks before showing
        // the PIN screen.
        PinLockHelper.setLastPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with addListener in onCreate, so the shared billing manager no longer calls into
        // a destroyed activity.
        SubscriptionBillingManager.getInstance(getApplicationContext()).removeListener(this);
    }

    @Override
    public void onSubscriptionDetailsLoaded(List<ProductDetails> data) {

    }

    @Override
    public void onCurrentSubscriptionsLoaded(List<Purchase> subscriptions) {

    }

    @Override
    public void onSubscriptionPurchased(Purchase purchase) {
        // Removes the listener right away so no further billing callbacks reach this closing
        // screen.
        SubscriptionBillingManager.getInstance(getApplicationContext()).removeListener(this);
        // user has now purchased a subscription, so let's set the result and leave this activity.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onSubscriptionChanged() {

    }

    @Override
    public void onSubscriptionFailed(int errorType) {

    }
}
