/*
 * Third wizard card: it reports whether permissions are granted and holds a collapsible privacy
 * explanation. onCreateView shows the overlay row only on Android Q and later, wires a toggle for
 * the privacy description and its policy button, and keeps references to the two summary labels.
 * onResume then fills those labels with yes or no from the current READ_PHONE_STATE grant and
 * overlay permission and fades them in. Because this runs on every resume, coming back from a
 * settings screen refreshes the answers.
 */
package notes.notebook.todolist.notepad.checklist.welcome;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import notes.notebook.todolist.notepad.checklist.R;

import timber.log.Timber;

public class WelcomeStep3Fragment extends Fragment {

	/**
	 * Fade-in length in milliseconds for both summary labels.
	 */
	private static final long ANIM_IN_DURATION = 200;
	private TextView phoneSummary;
	private TextView overlaySummary;

	public static WelcomeStep3Fragment newInstance() {
		return new WelcomeStep3Fragment();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.welcome_step_3_fragment, container, false);

		LinearLayout overlayHolder = view.findViewById(R.id.overlay_holder);

		// Must stay in step with the Q check in onResume, which fills overlaySummary only on Q and
		// later; otherwise a visible row would keep its placeholder text.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			overlayHolder.setVisibility(View.VISIBLE);
		} else {
			overlayHolder.setVisibility(View.GONE);
		}

		RelativeLayout privacyHolder = view.findViewById(R.id.privacy_holder);
		ImageView privacyExpandIcon = view.findViewById(R.id.privacy_expand_icon);
		TextView privacyDesc = view.findViewById(R.id.privacy_desc);
		LinearLayout privacyPolicyButton = view.findViewById(R.id.privacy_policy_button);

		if (privacyPolicyButton != null) {
			privacyPolicyButton.setOnClickListener(v -> showTosDetails(getActivity()));
		}

		// The toggle keys on privacyDesc's current visibility: GONE expands the description and
		// the button and shows the up chevron, and any other state collapses both. If any of the
		// four views is missing, the click does nothing.
		view.findViewById(R.id.privacy_expand_layout).setOnClickListener(v -> {
			Activity act = getActivity();
			if (!isAdded() || act == null || act.isFinishing()) {
				return;
			}
			if (privacyDesc != null && privacyPolicyButton != null && privacyHolder != null && privacyExpandIcon != null) {
				if (privacyDesc.getVisibility() == View.GONE) {
					privacyDesc.setVisibility(View.VISIBLE);
					privacyPolicyButton.setVisibility(View.VISIBLE);
					privacyExpandIcon.setImageDrawable(ContextCompat.getDrawable(act, R.drawable.chevron_up));
				} else {
					privacyDesc.setVisibility(View.GONE);
					privacyPolicyButton.setVisibility(View.GONE);
					privacyExpandIcon.setImageDrawable(ContextCompat.getDrawable(act, R.drawable.chevron_down));
				}
			}
		});

		phoneSummary = view.findViewById(R.id.phone_summary);
		overlaySummary = view.findViewById(R.id.overlay_summary);

		return view;
	}

	/**
	 * Static so that it can be called with just an activity. It returns true once the browser
	 * intent starts and false when startActivity throws, for example when no app handles
	 * ACTION_VIEW. A null activity also lands in the catch and yields false.
	 */
	public static boolean showTosDetails(Activity activity) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(WelcomeStep1Fragment.TOS_LINK));
			activity.startActivity(i);
			return true;
		} catch (Exception e) {
			Timber.w(e, "Browser open failed");
		}
		return false;
	}

	/**
	 * Runs on every resume, not just the first, so the labels follow permission changes the user
	 * made in system settings while away.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Activity act = getActivity();
		if (!isAdded() || act == null || act.isFinishing()) {
			return;
		}
		if (phoneSummary != null) {
			if (ContextCompat.checkSelfPermission(act, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				phoneSummary.setText(R.string.yes);
			} else {
				phoneSummary.setText(R.string.no);
			}
			phoneSummary.setVisibility(View.VISIBLE);
			YoYo.with(Techniques.FadeIn).duration(ANIM_IN_DURATION).playOn(phoneSummary);
		}

		// Overlay permission is queried only from Q onward, matching the row that onCreateView
		// makes visible.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			if (overlaySummary != null) {
				if (Settings.canDrawOverlays(act)) {
					overlaySummary.setText(R.string.yes);
				} else {
					overlaySummary.setText(R.string.no);
				}
				overlaySummary.setVisibility(View.VISIBLE);
				YoYo.with(Techniques.FadeIn).duration(ANIM_IN_DURATION).playOn(overlaySummary);
			}
		}
	}
}
