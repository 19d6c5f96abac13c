/*
 * Shows six languages with flags, preselects the one that matches the stored app locale, and
 * returns the chosen locale code to the caller. Select and Back both run mClickOk. With a
 * selection it sets RESULT_OK with the code under "result_language" and finishes, sometimes after
 * an interstitial; without one it shows a snackbar at the top and stays. When nothing is
 * preselected, an animated pointing hand is overlaid until the first check, which also rebuilds
 * the native ad. Ads are set up only for users without an active subscription.
 */
package notes.notebook.todolist.notepad.checklist.ui.language;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;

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
import com.google.android.material.snackbar.Snackbar;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ads.InAppAdManager;
import notes.notebook.todolist.notepad.checklist.billing.SubscriptionBillingManager;
import notes.notebook.todolist.notepad.checklist.ui.pin.PinEntryActivity;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.helpers.CalldoradoHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.CrashlyticsHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.PinLockHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.SoftNavigationThemeHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.country.CountryLookup;

import timber.log.Timber;

public class LanguageSelectorActivity extends AppCompatActivity {


	private static final String TAG = "LanguageSelectorActivity";
	public static final String FROM_SIDE_MENU = "FROM_SIDE_MENU_KEY";

	/**
	 * Locale codes in the same order as the languages and flags arrays built in onCreate and the
	 * indices from getLanguageIndex; reordering one without the others returns the wrong code.
	 */
	private final String[] locales = {"de", "en", "it", "fr","es", "pt"};
	private CustomAdapter adapter;
	ImageButton select;
	RelativeLayout adHolder;
	LayoutInflater mLayoutInflater;
	private boolean fromSideMenu = false;
	/**
	 * Generated in onCreate so the hand overlay and onFirstLanguageChecked use the same id; stays
	 * -1 until then.
	 */
	int handViewID = -1;
	/**
	 * Kept so the endlessly repeating animation can be cancelled on first selection or on destroy.
	 */
	private ObjectAnimator handAnimator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

		// Applied before setContentView so the inflated layout and the getString labels below use
		// the stored locale.
		String appLocale = MainAppData.getInstance(this).getLocale();
		if (!TextUtils.isEmpty(appLocale)) {
			LocaleHelper.setApplicationLocale(this, appLocale);
		}

		setContentView(R.layout.language_selector);

		handViewID = View.generateViewId();
		// Default result, so the caller gets a cancel unless a language is confirmed.
		setResult(RESULT_CANCELED);

		// Check if the activity was launched from the hamburger menu
		Intent intent = getIntent();
		if (intent != null) {
			fromSideMenu = intent.getBooleanExtra(FROM_SIDE_MENU, false);
		}


		adHolder = findViewById(R.id.ad_holder);
		mLayoutInflater = getLayoutInflater();

		// The ad manager is started before setupAds, because setupAds reads its adManager and
		// stops early when it is null.
		if (!SubscriptionBillingManager.getInstance(this).hasActiveSubscription()) {
			InAppAdManager.getInstance().startAdManager(this);
			setupAds();
		}


		ListView listView = findViewById(R.id.list_view);

		final String[] languages = {
				getString(R.string.german),
				getString(R.string.english),
				getString(R.string.italian),
				getString(R.string.french),
				getString(R.string.spanish),
				getString(R.string.portuguese)
		};

		final int[] flags = {
				R.drawable.flag_german,
				R.drawable.flag_english,
				R.drawable.flag_italian,
				R.drawable.flag_french,
				R.drawable.flag_spanish,
				R.drawable.flag_portuguese
		};

		select = findViewById(R.id.select);
		select.setOnClickListener(mClickOk);

		// Stays -1 when no locale is stored; a stored code other than the five matched ones maps
		// to 0 (German) through getLanguageIndex.
		int checkedPosition = -1;
		String currentLocale = MainAppData.getInstance(this).getLocale();
		if (!TextUtils.isEmpty(currentLocale)) {
			checkedPosition = getLanguageIndex(currentLocale);
		}

		adapter = new CustomAdapter(this, languages, flags, checkedPosition);
		listView.setAdapter(adapter);

		SoftNavigationThemeHelper.setNavigationBarColor(ContextCompat.getColor(this, R.color.white_background),
										   true, getWindow());

		configureOnBackPressedDispatcher();

		// The hand hint appears only when no row is preselected, and is started after a 100 ms
		// delay posted on the list view.
		if (checkedPosition == -1) {
			// Delay starting the animation
			listView.postDelayed(this::startAnimatedHand, 100);
		}
	}

	private void startAnimatedHand() {
	// Get the root view
	FrameLayout rootView = (FrameLayout) findViewById(android.R.id.content).getRootView();

	// Added to the window's root view, so it floats above the list instead of taking a row.
	AppCompatImageView appCompatImageView = new AppCompatImageView(this);
	// Stored id lets onFirstLanguageChecked find and hide this view.
	appCompatImageView.setId(handViewID);

	appCompatImageView.setImageResource(R.drawable.point_hand);

	// Set layout parameters to position the view at the upper right
	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
														  FrameLayout.LayoutParams.WRAP_CONTENT);

	// Gravity.END respects the layout direction (RTL support).
	params.gravity = Gravity.END | Gravity.TOP;

	// Add a top margin to create spacing from the screen edge
	params.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics()), 0, 0);

	appCompatImageView.setLayoutParams(params);

	rootView.addView(appCompatImageView);

	// Create the animation
	ObjectAnimator animator = ObjectAnimator.ofFloat(appCompatImageView, "translationX", 30f, 0f, 30f);

	animator.setDuration(500); // Duration of one swipe
	animator.setRepeatCount(ValueAnimator.INFINITE);
	animator.setInterpolator(new AccelerateDecelerateInterpolator());

	animator.start();
	// Stored so cancelHandAnimator can stop it; an INFINITE repeat never ends by itself.
	handAnimator = animator;
}

	/**
	 * Builds an empty native ad view from native_ad_medium, mapping each ad asset to its view id
	 * so renderCustomTemplate can fill them.
	 */
	private MaxNativeAdView createNativeAdView() {
		MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_ad_medium)
				.setTitleTextViewId(R.id.ad_headline)
				.setBodyTextViewId(R.id.ad_body)
				.setIconImageViewId(R.id.ad_app_icon)
				.setMediaContentViewGroupId(R.id.ad_media)
				.setCallToActionButtonId(R.id.ad_call_to_action)
				.build();
		return new MaxNativeAdView(binder, this);
	}

    /**
     * Fetches the current native ad and shows it in adHolder, choosing the renderer by model type;
     * a non-native model, or a native type other than the two handled, leaves adHolder as it is.
     */
    private void setupAds() {

		if (InAppAdManager.getInstance().adManager == null) {
			CrashlyticsHelper.logException(new NullPointerException("adManager is null"));
			return;
		}
		AdModel adModel = InAppAdManager.getInstance().adManager.getNativeAd();
		if (adModel instanceof NativeAdModel) {
			NativeAdModel nativeAdModel = (NativeAdModel) adModel;
			if (nativeAdModel instanceof ApplovinNativeAdModel) {

				MaxNativeAdView nativeAdView = createNativeAdView();
				MaxAd ad = ((ApplovinNativeAdModel) nativeAdModel).getAd();
				// With a null MaxAd, the empty template is still placed in adHolder.
				if (ad != null) {
					InAppAdManager.getInstance().adManager.renderCustomTemplate(nativeAdView, ad);

				}

				// Clearing first stops a second call, such as the one from onFirstLanguageChecked,
				// from stacking ad views.
				adHolder.removeAllViews();
				adHolder.addView(nativeAdView);

			} else if (nativeAdModel instanceof GamNativeAdModel) {
				populateNativeAdView(((GamNativeAdModel) nativeAdModel).getAd(), getLayoutInflater(), adHolder);
			}
		}
	}

	/**
	 * Inflates the Google native ad layout, registers its asset views, fills in the headline,
	 * body, button and optional icon, then replaces the layout's children. A null ad changes
	 * nothing, and any exception is logged rather than rethrown.
	 */
	private void populateNativeAdView(NativeAd nativeAd, LayoutInflater inflater, RelativeLayout layout) {
		if (nativeAd == null) return;
		try {
			NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.native_ad_google_medium, null);
			adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
			adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
			adView.setBodyView(adView.findViewById(R.id.ad_body));
			adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
			adView.setIconView(adView.findViewById(R.id.ad_app_icon));

			((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
			((TextView) adView.getBodyView()).setText(nativeAd.getBody());
			((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

			NativeAd.Image iconImage = nativeAd.getIcon();
			if (iconImage != null)
				((ImageView) adView.getIconView()).setImageDrawable(iconImage.getDrawable());

			adView.setNativeAd(nativeAd);
			layout.removeAllViews();
			layout.addView(adView);
		} catch (Throwable t) {
			Timber.e(t);
		}
	}

	/**
	 * Maps a locale code to its row in the language list; for example "fr" gives 3, which matches
	 * locales[3]. Any unmatched code falls through to 0.
	 */
	private int getLanguageIndex( String language) {
		switch (language) {
			case "en":
				return 1; // English
			case "it":
				return 2; // Italian
			case "fr":
				return 3; // French
			case "es":
				return 4; // Spanish
			case "pt":
				return 5; // Portuguese
			case "de":
			default:
				return 0; // German (default)
		}

	}

	private final View.OnClickListener mClickOk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Null means no row is checked.
			String resultLocale = getCurrentSelectedLocale();
			if (resultLocale != null) {
				Intent intent = new Intent();
				// The caller reads the chosen code from this extra, for example "es" for row 4.
				intent.putExtra("result_language", resultLocale);
				setResult(RESULT_OK, intent);
				LanguageSelectorActivity.this.finishActivityWithAd();

			} else {
				String message = getString(R.string.select_language);
				SpannableString spannableString = new SpannableString(message);
				// The whole message is bold at 16 sp, and the first character is 1.5 times that
				// size, i.e. 24 sp.
				spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new AbsoluteSizeSpan(16,true), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Make the first letter bigger

				Snackbar snackbar = Snackbar.make(v, spannableString, Snackbar.LENGTH_SHORT);
				snackbar.setBackgroundTint(getColor(R.color.icons_orange));
				snackbar.setTextColor(Color.WHITE);

				View snackbarView = snackbar.getView();

				// Set layout params to position Snackbar at the top
				ViewGroup.LayoutParams params = snackbarView.getLayoutParams();
				// Gravity and top margin are set only when the params are FrameLayout params;
				// otherwise the snackbar keeps its usual position at the bottom.
				if (params instanceof FrameLayout.LayoutParams) {
					((FrameLayout.LayoutParams) params).gravity = Gravity.TOP;
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
					// 144 dp converted to pixels for the current density, e.g. 288 px at density
					// 2.0.
					layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 144, getResources().getDisplayMetrics());
					snackbarView.setLayoutParams(layoutParams);
				}
				snackbar.show();
			}
		}
	};

	/**
	 * Turns the adapter's checked row into its locale code through locales, or returns null when
	 * nothing is selected.
	 */
	public String getCurrentSelectedLocale() {
		int checkedPosition = adapter.getCheckedPosition();
		if (checkedPosition != -1) {
			return locales[checkedPosition];
		} else {
			return null;
		}
	}

	@Override
	public void onDestroy() {
		// Stops the repeating hand animation before teardown.
		cancelHandAnimator();
		super.onDestroy();
	}

	private void cancelHandAnimator() {
		if (handAnimator != null) {
			handAnimator.cancel();
			handAnimator = null;
		}
	}

	/**
	 * Shows an interstitial and finishes after 400 ms only when the user is not in a tier-1
	 * country, has not granted the helper's permissions, has no subscription and did not open this
	 * screen from the side menu; otherwise it finishes at once. The 400 ms delay applies even when
	 * no ad manager exists.
	 */
	private void finishActivityWithAd() {

		if (!CountryLookup.isTier1(this) &&
				!CalldoradoHelper.cdoPermissionsGranted(this) &&
				!SubscriptionBillingManager.getInstance(this).hasActiveSubscription() &&
				!fromSideMenu) {

			if (InAppAdManager.getInstance().adManager != null) {
				InAppAdManager.getInstance().adManager.showInterstitialAd(this);
			}
			// Created during the click on the main thread, so finish is posted back to that
			// thread.
			Handler handler = new Handler();
			handler.postDelayed(this::finish, 400);

		} else {
			finish();
		}
	}

	/**
	 * CustomAdapter calls this when a row is checked while nothing was selected. It hides the
	 * hand, stops its animation and enables CHANGE_APPEARING on adHolder, then, without a
	 * subscription, starts the ad manager again and re-runs setupAds after 50 ms.
	 */
	public void onFirstLanguageChecked() {
		View view = findViewById(handViewID);
		// Null when the hand was never added, that is, when a language was preselected.
		if (view != null) {
			view.setVisibility(View.GONE);
		}
		cancelHandAnimator();

		LayoutTransition transition = new LayoutTransition();
		transition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
		adHolder.setLayoutTransition(transition);

        if (!SubscriptionBillingManager.getInstance(this).hasActiveSubscription()) {
            InAppAdManager.getInstance().startAdManager(this);
			adHolder.postDelayed(this::setupAds, 50);
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		// TAG tells the PIN screen which activity was locked.
		if (PinLockHelper.showPinDialog(this)) {
			Intent pinDialog = new Intent(this, PinEntryActivity.class);
			pinDialog.putExtra("LOCKED_ACTIVITY_NAME", TAG);
			startActivity(pinDialog);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		PinLockHelper.setLastPause();
	}

	private void configureOnBackPressedDispatcher() {

		// Back never closes the screen directly; it runs the Select click, so with no selection it
		// shows the snackbar instead of leaving.
		getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				if (select != null) {
					select.callOnClick();
				}
			}
		});
	}
}
