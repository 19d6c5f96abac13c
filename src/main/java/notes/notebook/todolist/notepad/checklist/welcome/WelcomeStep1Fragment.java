/*
 * Shows the first welcome-wizard card: it inflates the layout, renders the title from an
 * HTML-formatted string resource, and wires two links. Tapping the privacy text opens the policy
 * page in a browser and greys that text a second later. The optional US data-policy view opens a
 * Calldorado dialog when tapped, and it becomes visible only when Calldorado reports that the
 * dialog applies.
 */
package notes.notebook.todolist.notepad.checklist.welcome;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.calldorado.Calldorado;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;

import timber.log.Timber;

public class WelcomeStep1Fragment extends Fragment {

	/**
	 * Public so that WelcomeStep3Fragment.showTosDetails opens the same page as this card.
	 */
	public static final String TOS_LINK = "https://www.notes-app.example/privacy-policy.html";
	private static final String TAG = "WelcomeStep1Fragment";

	private TextView privacyPolicyText;

	public static WelcomeStep1Fragment newInstance() {
		return new WelcomeStep1Fragment();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.welcome_step_1_fragment, container, false);

		TextView cardTitle = view.findViewById(R.id.card_title);

		// Html.fromHtml turns the markup inside the string resource into styled text, so tags in
		// the translation render instead of showing literally.
		cardTitle.setText(Html.fromHtml(getString(R.string.welcome1_new)));

		privacyPolicyText = view.findViewById(R.id.privacy_policy_text);

		privacyPolicyText.setOnClickListener(v -> openUrl());

		TextView usaDataPolicy = view.findViewById(R.id.usa_data_policy);
		// Some layouts may lack this view, so the click handler is attached only when it is found.
		// It is made visible only when the Calldorado check passes; otherwise it keeps the
		// visibility set in the layout.
		if (usaDataPolicy != null) {
			usaDataPolicy.setOnClickListener(v -> Calldorado.showUSALegislationDialog(App.getInstance(), getChildFragmentManager(),
					result -> Timber.d("onClick: result = is data sell allowed %s",
							result)));

			if (Calldorado.shouldShowUSALegislationDialog(App.getInstance())) {
				usaDataPolicy.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}


	/**
	 * Any exception from startActivity, such as no app handling ACTION_VIEW, is logged, and the
	 * delayed colour change is then never scheduled.
	 */
	private void openUrl() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(TOS_LINK)));

			// The recolour runs one second later. The fragment may have been detached, or the
			// activity may be finishing, by then, so the check ensures getColor gets a live
			// context.
			new Handler().postDelayed(() -> {
				Activity act = getActivity();
				if (!isAdded() || act == null || act.isFinishing()) {
					return;
				}
				if (privacyPolicyText != null) privacyPolicyText.setTextColor(
						ContextCompat.getColor(act, R.color.grey_wizard));
			}, 1000L);

		} catch (Exception e) {
			Timber.tag(TAG).e(e, "Browser open failed");
		}
	}
}
