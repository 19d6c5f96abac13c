/*
 * Shows a three-second progress bar while the ad manager starts and an AppLovin interstitial
 * loads. When the countdown ends it asks the ad manager to show the interstitial and finishes 400
 * ms later. The result is set to OK up front, and onDestroy cancels the countdown.
 */
package notes.notebook.todolist.notepad.checklist.ui.main;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ads.InAppAdManager;
import notes.notebook.todolist.notepad.checklist.util.helpers.SoftNavigationThemeHelper;

public class LoadingActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        InAppAdManager.getInstance().startAdManager(this);
        // The interstitial load starts right away, so it has the whole countdown to complete
        // before onFinish tries to show it.
        InAppAdManager.getInstance().adManager.loadApplovinInterstitialAd();
        setResult(RESULT_OK);

        progressBar = findViewById(R.id.progressBar);
        progressBar.getProgressDrawable().setColorFilter(
                ContextCompat.getColor(this, R.color.icons_orange), PorterDuff.Mode.SRC_IN);

        SoftNavigationThemeHelper.setNavigationBarColor(ContextCompat.getColor(this, R.color.white), true, getWindow());

        // Runs for 3000 ms in total and ticks every 30 ms.
        timer = new CountDownTimer(3000, 30) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns remaining time into percent. For example, 3000 ms gives
                // 100 - 100 = 0, 1499 ms gives 100 - 49 = 51, and 30 ms gives 99.
                int percent = (int) (100 - millisUntilFinished / 30);
                progressBar.setProgress(percent);
            }

            @Override
            public void onFinish() {
                if (InAppAdManager.getInstance().adManager != null) {
                    InAppAdManager.getInstance().adManager.showInterstitialAd(LoadingActivity.this);
                }
                // The short delay lets the interstitial appear before this activity closes
                // underneath it.
                new Handler().postDelayed(LoadingActivity.this::finish, 400);
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from firing on a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
