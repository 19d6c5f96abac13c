/*
 * Keeps its own "app_rater" preferences file holding the first launch time, a launch count and a
 * stop flag. onAppStarted stores the first launch before it checks the stop flag, so
 * daysUntilPremiumPromptEnd measures from the same stored time even after prompts have ended. Each
 * launch increments the count. The dialog appears once the count reaches five and three days have
 * passed. Its buttons then either set the stop flag or reset the count to zero, after which five
 * more launches are needed.
 */
package notes.notebook.todolist.notepad.checklist.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldaro.materialrating.R;

import notes.notebook.todolist.notepad.checklist.util.helpers.ContactHelper;

import timber.log.Timber;

/**
 * Counts launches from the first one and asks for a rating once both thresholds are reached. Five
 * stars open the store page; fewer open a feedback mail. Either ends the prompts, "maybe later"
 * starts the launch count again.
 */
public class AppRater {
    private static final String PREFS_NAME = "app_rater";
    private static final String LAUNCH_COUNT_KEY = "launch_count";
    private static final String FIRST_LAUNCH_KEY = "date_first_launch";
    private static final String DONT_SHOW_AGAIN_KEY = "dont_show_again";

    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 5;
    /**
     * 86,400,000 ms per day, so three days is 259,200,000 ms.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static final String MARKET_URL = "market://details?id=";
    private static final String STORE_WEB_URL = "https://play.google.com/store/apps/details?id=";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first launch time, recorded on the first call.
     */
    private static long firstLaunch(SharedPreferences prefs) {
        // A stored 0 also means the first launch has not yet been recorded.
        long firstLaunch = prefs.getLong(FIRST_LAUNCH_KEY, 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            prefs.edit().putLong(FIRST_LAUNCH_KEY, firstLaunch).apply();
        }
        return firstLaunch;
    }

    public static void onAppStarted(Activity activity) {
        SharedPreferences prefs = prefs(activity);
        long firstLaunch = firstLaunch(prefs);
        // Once the stop flag is set, the launch count is no longer written.
        if (prefs.getBoolean(DONT_SHOW_AGAIN_KEY, false)) return;

        // The count is incremented before the check, so the fifth launch itself can show the
        // dialog, while launches one to four only count.
        int launchCount = prefs.getInt(LAUNCH_COUNT_KEY, 0) + 1;
        prefs.edit().putInt(LAUNCH_COUNT_KEY, launchCount).apply();

        // Both conditions must hold. If the first launch is at time T and the fifth launch comes
        // at T plus one day, no dialog appears. The count keeps rising, and the first launch after
        // T plus three days shows it.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * DAY_MILLIS) {
            showRateDialog(activity);
        }
    }

    /**
     * True while the first DAYS_UNTIL_PROMPT days since the first launch have not passed.
     */
    public static boolean daysUntilPremiumPromptEnd(Context context) {
        long firstLaunch = firstLaunch(prefs(context));
        // This also records the first launch if onAppStarted has not run yet, so the three-day
        // window starts at whichever call comes first.
        return System.currentTimeMillis() < firstLaunch + DAYS_UNTIL_PROMPT * DAY_MILLIS;
    }

    public static void showRateDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.lib_material_rating_style);
        dialog.setContentView(R.layout.lib_material_rate_dialog);

        TextView title = dialog.findViewById(R.id.tv_title);
        title.setText(R.string.dialog_five_star_title);
        RatingBar ratingBar = dialog.findViewById(R.id.bt_ratingBar);

        dialog.findViewById(R.id.bt_ratingSend).setOnClickListener(v -> {
            float rating = ratingBar.getRating();
            // A zero rating means no star was chosen, so the dialog stays open and the stop flag
            // stays unset.
            if (rating == 0) {
                Toast.makeText(activity, R.string.select_5_star_rating, Toast.LENGTH_SHORT).show();
                return;
            }
            // The flag is set before the store or mail app is opened, so any non-zero rating ends
            // future prompts whatever happens next.
            prefs(activity).edit().putBoolean(DONT_SHOW_AGAIN_KEY, true).apply();
            dialog.dismiss();
            // Only the full star count goes to the store; with five stars, a rating of 4 sends the
            // feedback mail.
            if (rating >= ratingBar.getNumStars()) {
                openStorePage(activity);
            } else {
                ContactHelper.sendEmail(activity, ContactHelper.EMAIL_CONTACT,
                        activity.getString(R.string.subject_email), activity.getString(R.string.send_mail));
            }
        });
        dialog.findViewById(R.id.bt_maybeLater).setOnClickListener(v -> {
            prefs(activity).edit().putInt(LAUNCH_COUNT_KEY, 0).apply();
            dialog.dismiss();
        });

        dialog.show();
    }

    private static void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market scheme needs a store app to handle it. Without one,
            // ActivityNotFoundException is caught and the web page is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + packageName)));
        } catch (ActivityNotFoundException e) {
            Timber.w(e);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB_URL + packageName)));
        }
    }
}
