/*
 * Hosts a PermissionsFragment and runs the permission step. The activity's own OK button forwards
 * to the fragment's askForPermissions, and the fragment calls back onPermissionsGranted. On a
 * grant it sets RESULT_OK, posts a MainActivity launch, sends a local PERMISSIONS_GRANTED
 * broadcast and leaves through finishActivityWithAd. Back leaves through that same method. For
 * non-subscribers it shows a payment wall or an interstitial and finishes 400 ms later. onResume
 * and onPause work with PinLockHelper to put a PIN screen in front of this activity.
 */
package notes.notebook.todolist.notepad.checklist.welcome;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ads.InAppAdManager;
import notes.notebook.todolist.notepad.checklist.ads.PaymentWallActivity;
import notes.notebook.todolist.notepad.checklist.billing.SubscriptionBillingManager;
import notes.notebook.todolist.notepad.checklist.ui.language.LocaleHelper;
import notes.notebook.todolist.notepad.checklist.ui.main.MainActivity;
import notes.notebook.todolist.notepad.checklist.ui.pin.PinEntryActivity;
import notes.notebook.todolist.notepad.checklist.util.ActivityLauncher;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.helpers.CalldoradoHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.PinLockHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.country.CountryLookup;

import timber.log.Timber;

public class PermissionsActivity extends AppCompatActivity implements IPermissionsGranted {
	public static String PERMISSIONS_GRANTED = "PERMISSIONS_GRANTED";
	private static final String TAG = "PermissionsActivity";
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The stored locale is applied before setContentView so the inflated layout uses resources
		// in the chosen language.
		String locale = MainAppData.getInstance(this).getLocale();
		if (!TextUtils.isEmpty(locale)) {
			LocaleHelper.setApplicationLocale(this, locale);
		}

		// Running out of memory while inflating closes the activity instead of crashing it.
		try {
			setContentView(R.layout.permissions_activity_new);
		} catch (OutOfMemoryError e) {
			Timber.e(e);
			finish();
			return;
		}

		// Starting from RESULT_CANCELED means any exit other than onPermissionsGranted reports no
		// grant to the caller.
		setResult(RESULT_CANCELED);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		PermissionsFragment permissionsFragment = new PermissionsFragment();
		permissionsFragment.setPermissionsGrantedListener(this);
		permissionsFragment.setArguments(new Bundle());

        // The tag must match the one askForPermissions searches for, or the OK button does
        // nothing.
        ft.replace(R.id.fragment_holder, permissionsFragment, "PermissionsFragment");
        ft.commitAllowingStateLoss();
		FrameLayout next = findViewById(R.id.ok_button);
		next.setOnClickListener(v -> askForPermissions());
		setBarColors();
		configureOnBackPressedDispatcher();
		// Ads are preloaded only for non-subscribers, so an interstitial can be ready when
		// finishActivityWithAd runs.
		if (!SubscriptionBillingManager.getInstance(this).hasActiveSubscription()) {
			InAppAdManager.getInstance().startAdManager(getApplicationContext());
			InAppAdManager.getInstance().adManager.loadApplovinInterstitialAd();
		}
	}

	private void askForPermissions() {
		try {
			Fragment permissionsFragment = getSupportFragmentManager().findFragmentByTag("PermissionsFragment");
			// instanceof is also false for null, covering the case where the fragment is not yet
			// attached. Any exception is logged and not rethrown.
			if (permissionsFragment instanceof PermissionsFragment) {
				((PermissionsFragment) permissionsFragment).askForPermissions();
			}
		} catch (Exception e) {
			Timber.e(e);
		}
	}

	@Override
	public void onPermissionsGranted() {
		setResult(RESULT_OK);
		// The MainActivity launch is posted, so it runs on a later main-loop pass, after the
		// broadcast and finishActivityWithAd have already run.
		handler.post(this::showMainActivity);
		sendBroadcast();
		finishActivityWithAd();
	}

	private void showMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP removes activities above an existing MainActivity. SINGLE_TOP then delivers
		// this intent to that instance instead of creating another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	private void sendBroadcast() {
		Timber.d("Sending Broadcast, PERMISSIONS_GRANTED");
		Intent intent = new Intent(PERMISSIONS_GRANTED);
		// LocalBroadcastManager delivers only inside this process, and only to receivers
		// registered with it for the PERMISSIONS_GRANTED action.
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	private void setBarColors() {
		int color = ContextCompat.getColor(this, R.color.grey_50);
		int currentVisibility = this.getWindow().getDecorView().getSystemUiVisibility();
		// The light status bar flag draws dark status icons so they stay visible on the light grey
		// bar.
		getWindow().getDecorView().setSystemUiVisibility(currentVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		// The light navigation bar flag exists only from Android 8.0, so it is applied only on
		// those versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getWindow().setNavigationBarColor(color);
			currentVisibility = getWindow().getDecorView().getSystemUiVisibility();
			getWindow().getDecorView().setSystemUiVisibility(currentVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		}

		getWindow().setStatusBarColor(color);
	}

	private void configureOnBackPressedDispatcher() {
		getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				// Back does not finish directly; it takes the same exit path as a grant.
				finishActivityWithAd();
			}
		});
	}

	private void finishActivityWithAd() {
		// Subscribers, and users for whom cdoPermissionsGranted is true, finish at once with no
		// payment wall or ad.
		if (SubscriptionBillingManager.getInstance(this).hasActiveSubscription() || CalldoradoHelper.cdoPermissionsGranted(this)) {
			finish();
		} else {
			// In Tier 1 countries the user sees PaymentWallActivity, launched with
			// "SEND_BROADCAST_KEY" set to true. Elsewhere an interstitial is shown if the ad
			// manager exists. Both paths call finish through the handler 400 ms later.
			if (CountryLookup.isTier1(this)) {
				try {
					ActivityLauncher.launchActivity(this, PaymentWallActivity.class, "SEND_BROADCAST_KEY", true);
				}
				catch (Throwable e) {
					// Any failure to launch is logged, and the delayed finish below is still
					// scheduled.
					Timber.e(e);
				}
				handler.postDelayed(this::finish, 400);
			} else {
				if (InAppAdManager.getInstance().adManager != null) {
					InAppAdManager.getInstance().adManager.showInterstitialAd(this);
				}
				handler.postDelayed(this::finish, 400);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When PinLockHelper.showPinDialog returns true, the PIN screen opens with
		// "PermissionsActivity" as the locked activity name.
		if (PinLockHelper.showPinDialog(this)) {
			Intent intent = new Intent(this, PinEntryActivity.class);
			intent.putExtra("LOCKED_ACTIVITY_NAME", "PermissionsActivity");
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each time the activity leaves the foreground, the pause is recorded through
		// PinLockHelper.setLastPause.
		PinLockHelper.setLastPause();
	}
}
