/*
 * Runs the onboarding permission step: runtime permissions through Dexter, then the
 * draw-over-other-apps permission on Android 10 and later, and finally a call to the
 * IPermissionsGranted listener. askForPermissions either shows PermissionsDialogFragment or moves
 * on to doStartOverlay, depending on the host and the result. doStartOverlay reports success at
 * once, or it opens the overlay settings screen and starts checkOverlay. checkOverlay is a timer
 * that polls every half second until the permission is granted, the check is force-cancelled or
 * time runs out. The fragment is also the dialog's callback: Retry restarts the request and Cancel
 * finishes the activity.
 */
package notes.notebook.todolist.notepad.checklist.welcome;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.util.helpers.CrashlyticsHelper;

import timber.log.Timber;

public class PermissionsFragment extends Fragment implements IPermissionAlertDialog {

    /**
     * Request code for the overlay settings screen; WelcomeActivity.onActivityResult matches it to
     * stop the polling and advance the pager.
     */
    static final int OVERLAY_REQUEST_CODE = 10101;
    static final String TAG = "PermissionsFragment";

    /**
     * May be unset; each call site checks it for null.
     */
    private IPermissionsGranted permissionsGrantedListener;

    /**
     * Set by setForceCancelOverlayCheck and read-and-cleared in one step by the next timer tick,
     * which then cancels the poll.
     */
    private final AtomicBoolean forceCancelOverlayCheck = new AtomicBoolean(false);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.permissions_fragment_new, container, false);
        LinearLayout overlayLayout = view.findViewById(R.id.overlay_permission_layout);
        // The overlay explanation row is shown only on Android 10 (Q) and later, the same versions
        // on which startOverlay asks for that permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            overlayLayout.setVisibility(View.VISIBLE);
        } else {
            overlayLayout.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Called from WelcomeActivity.moveToNextPage and from the dialog's Retry button; the result
     * arrives later through the Dexter listener, on the calling thread because of onSameThread.
     */
    public synchronized void askForPermissions() {

        // Android 13 (TIRAMISU) and later need a runtime grant for notifications, so both
        // permissions are requested together; earlier versions request only phone state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            Dexter.withContext(getActivity())
                    .withPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // Inside WelcomeActivity the outcome is ignored and onboarding always
                            // goes on to the overlay step; other hosts keep asking for denied
                            // permissions.
                            if(getActivity() instanceof WelcomeActivity){
                                doStartOverlay();
                            } else {
                                // The first denial that can still be asked again gets the
                                // explanation dialog and ends this pass; permanent denials are
                                // skipped, and if every denial is permanent the flow continues.
                                // Example: phone state denied once and notifications denied
                                // permanently shows the dialog for phone state.
                                if (!report.areAllPermissionsGranted()) {
                                    List<PermissionDeniedResponse> deniedPermissions = report.getDeniedPermissionResponses();
                                    for (PermissionDeniedResponse response : deniedPermissions) {

                                        if (response.isPermanentlyDenied()) {
                                            continue;
                                        }
                                        showPermissionDialog(response.getPermissionName(), false);

                                        return;
                                    }

                                    doStartOverlay();
                                } else {
                                    doStartOverlay();
                                    Timber.d("ALL GRANTED");
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continuing the token shows the system prompt directly; the
                            // explanation dialog is only used after a denial.
                            token.continuePermissionRequest();
                        }
                    }).onSameThread()
                    .check();
        } else {
            Dexter.withContext(getActivity())
                    .withPermission(Manifest.permission.READ_PHONE_STATE)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            doStartOverlay();
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                            if(getActivity() instanceof WelcomeActivity){
                                doStartOverlay();
                            } else {
                                // A permanently denied permission cannot be prompted for again, so
                                // the flow moves on; a plain denial gets the dialog with Retry.
                                if (response.isPermanentlyDenied()) {
                                    doStartOverlay();
                                } else {
                                    showPermissionDialog(response.getPermissionName(), false);
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).onSameThread().check();
        }
    }

    private void showPermissionDialog(final String permissionsName, Boolean permanentlyDenied) {

        // Posted so the transaction runs after the Dexter callback returns; by then the fragment
        // may be detached or the activity finishing, which is checked first and only logged.
        new Handler().post(() -> {
            Activity activityLocal = getActivity();

            if (!isAdded() || activityLocal == null || activityLocal.isFinishing()) {
                CrashlyticsHelper.logException(new IllegalStateException("Fragment is not added OR activity is null OR activity is finishing"));
                return;
            }
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                // Created non-cancelable, so it can only be left through its buttons.
                DialogFragment permissionsDialog = PermissionsDialogFragment.newInstance(permissionsName, PermissionsFragment.this, permanentlyDenied, false);
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(permissionsDialog, "loading");
                try {
                    // commitAllowingStateLoss lets the dialog be added even after the activity
                    // saved its state; it is then lost on restore instead of throwing.
                    ft.commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    CrashlyticsHelper.logException(e);
                }
            }
        });
    }

    /**
     * Reruns the whole request, which may bring the dialog back.
     */
    @Override
    public void doRetryPermissionClick() {
        askForPermissions();
    }

    /**
     * Closes the host activity unless it is already gone or finishing.
     */
    @Override
    public void doExitUponClick() {
        Activity activityLocal = getActivity();
        if (activityLocal == null || activityLocal.isFinishing())
            return;
        activityLocal.finish();
    }

    /**
     * True from startOverlay means no overlay step is needed, so the listener is told at once.
     * False means the settings screen was opened, the launch failed or the fragment is detached,
     * and polling takes over.
     */
    private void doStartOverlay(){
        if (startOverlay()){
            if (permissionsGrantedListener != null){
                permissionsGrantedListener.onPermissionsGranted();
            }
        } else {
            checkOverlay();
        }
    }

    /**
     * Returns true only when the fragment is attached and the overlay permission is either not
     * needed (below Android 10) or already held.
     */
    private boolean startOverlay() {
        Activity activityLocal = getActivity();
        if (!isAdded() || activityLocal == null || activityLocal.isFinishing()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(activityLocal)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activityLocal.getPackageName()));
            try {
                // The activity starts this screen, so its result reaches
                // WelcomeActivity.onActivityResult, not this fragment.
                activityLocal.startActivityForResult(intent, OVERLAY_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                // If no activity answers the overlay settings intent directly, the app details
                // screen is started from the fragment in a new task, where the overlay permission
                // can also be granted; any other failure is only logged.
                Intent appDetailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + activityLocal.getPackageName()));
                appDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(appDetailsIntent);
                } catch (ActivityNotFoundException e2) {
                    Timber.e(e2);
                }
            } catch (Exception e) {
                Timber.e(e);
            }
            // Also false when no screen could be opened, so the caller still starts polling.
            return false;
        }
        return true;
    }

    private void checkOverlay(){
        // Polls every 500 ms for at most 100 seconds, about 200 ticks; if nothing grants or
        // cancels it, onFinish ends it without notifying the listener.
        new CountDownTimer(100000, 500) {
            @Override public void onTick(long millisUntilFinished) {
                // The flag is cleared as it is read, so one force-cancel stops one poll; if no
                // poll is running, the flag stays set and stops the next poll at its first tick.
                if (forceCancelOverlayCheck.getAndSet(false)){
                    cancel();
                    Timber.d("checkOverlay canceled 1");
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    FragmentActivity activity = getActivity();
                    ContextWrapper activityLocal = activity;
                    // When the fragment is detached or its activity is finishing, the application
                    // context is used, so polling continues while the settings screen is in front.
                    if (!isAdded() || activityLocal == null || activity.isFinishing()) {
                        activityLocal = null;
                    }
                    // Fall back to the application context to keep polling
                    if (activityLocal == null) {
                        activityLocal = App.getInstance();
                    }

                    if (activityLocal == null) {
                        cancel();
                        Timber.d("checkOverlay canceled 2");
                        return;
                    }

                    // Once granted, the timer stops and the listener continues onboarding.
                    if (Settings.canDrawOverlays(activityLocal)) {
                        cancel();
                        Timber.d("checkOverlay canceled 3");
                        if (permissionsGrantedListener != null){
                            permissionsGrantedListener.onPermissionsGranted();
                        }
                    }
                } else {
                    // Below Android 10 there is no overlay step, so the first tick reports
                    // success.
                    cancel();
                    Timber.d("checkOverlay canceled 4");
                    if (permissionsGrantedListener != null){
                        permissionsGrantedListener.onPermissionsGranted();
                    }
                }
            }
            @Override public void onFinish() {
                cancel();
                Timber.d("checkOverlay canceled 5");
            }
        }.start();
    }

    public void setPermissionsGrantedListener(IPermissionsGranted permissionsGrantedListener) {
        this.permissionsGrantedListener = permissionsGrantedListener;
    }

    /**
     * Called when the overlay settings screen returns, because the activity then advances the
     * pager itself and the poll must not report a second time.
     */
    public void setForceCancelOverlayCheck() {
        forceCancelOverlayCheck.set(true);
    }
}
