/*
 * Requests runtime permissions through Dexter and, on denial, shows a dialog that lets the user
 * retry. checkPhoneStatePermission asks for phone state, plus notification posting on Android 13
 * and later. checkPermissions asks for any single permission and runs a callback once it is
 * granted. Both send denials to showPermissionDialog. Its retry action calls the same check again,
 * so the cycle repeats for as long as the user keeps retrying.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import android.Manifest;
import android.os.Build;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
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

import notes.notebook.todolist.notepad.checklist.welcome.IPermissionAlertDialog;
import notes.notebook.todolist.notepad.checklist.welcome.PermissionsDialogFragment;

public class PermissionHelper
{

    public static void checkPhoneStatePermission(AppCompatActivity activity)
    {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so it is
        // requested only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            Dexter.withContext(activity)
                    .withPermissions(
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.POST_NOTIFICATIONS)
                    .withListener(new MultiplePermissionsListener()
                    {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report)
                        {
                            if (!report.areAllPermissionsGranted())
                            {
                                // show a single dialog for the first denied permission,
                                // skipping a permanently denied notification permission
                                for (PermissionDeniedResponse response : report.getDeniedPermissionResponses())
                                {
                                    // Example: phone state granted and notifications permanently
                                    // denied, so the loop finds nothing and no dialog appears. If
                                    // phone state is also denied, its dialog is shown whatever the
                                    // list order.
                                    if (!response.isPermanentlyDenied()
                                            || !response.getPermissionName().equals(Manifest.permission.POST_NOTIFICATIONS))
                                    {
                                        // Retrying runs the whole two-permission check again, not
                                        // just the denied permission.
                                        showPermissionDialog(activity, response.getPermissionName(),
                                                response.isPermanentlyDenied(), () -> checkPhoneStatePermission(activity));

                                        break;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken)
                        {
                            // No rationale is shown; the request simply continues.
                            permissionToken.continuePermissionRequest();
                        }
                    }).onSameThread()
                    .check();
        }
        else
        {
            Dexter.withContext(activity)
                    .withPermission(Manifest.permission.READ_PHONE_STATE)
                    .withListener(new PermissionListener()
                    {
                        // In this pre-13 branch a grant needs no further action.
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response)
                        {
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response)
                        {
                            // Both temporary and permanent denial show the dialog, and the
                            // permanent flag is passed along with the permission name.
                            showPermissionDialog(activity, response.getPermissionName(),
                                    response.isPermanentlyDenied(), () -> checkPhoneStatePermission(activity));
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token)
                        {
                            token.continuePermissionRequest();
                        }
                    })
                    .onSameThread()
                    .check();
        }
    }

    public static void checkPermissions(AppCompatActivity activity, String permission, Runnable onGranted)
    {
        // onSameThread makes Dexter deliver its callbacks on the thread that called check, so
        // onGranted runs there.
        Dexter.withContext(activity)
                .withPermission(permission)
                .withListener(new PermissionListener()
                {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response)
                    {
                        onGranted.run();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response)
                    {
                        // Retry calls this method again with the same arguments, so onGranted
                        // still runs if the user grants later.
                        showPermissionDialog(activity, response.getPermissionName(),
                                response.isPermanentlyDenied(), () -> checkPermissions(activity, permission, onGranted));
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token)
                    {
                        token.continuePermissionRequest();
                    }
                })
                .onSameThread()
                .check();
    }


    private static void showPermissionDialog(AppCompatActivity activity, final String permission, Boolean denied, Runnable retry)
    {
        // A Handler on the current thread's Looper delays the dialog until the current callback
        // has returned. The calling thread therefore needs a Looper.
        Handler handler = new Handler();
        handler.post(() -> {
            // The activity may finish between posting and running, so the check happens inside the
            // posted block.
            if (!activity.isFinishing())
            {
                PermissionsDialogFragment dialog = PermissionsDialogFragment.newInstance(permission, new IPermissionAlertDialog()
                {

                    @Override
                    public void doRetryPermissionClick()
                    {
                        retry.run();
                    }

                    // The exit action runs no extra code here.
                    @Override
                    public void doExitUponClick()
                    {
                    }
                },
                        denied,
                        true);

                dialog.setCancelable(true);

                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // Added without a container view, so it shows as a dialog, under the tag
                // "loading".
                transaction.add(dialog, "loading");

                try
                {
                    // commitAllowingStateLoss avoids the exception a plain commit throws after
                    // onSaveInstanceState. Other illegal states, such as a destroyed fragment
                    // manager, are still caught and logged.
                    transaction.commitAllowingStateLoss();
                }
                catch (IllegalStateException e)
                {
                    CrashlyticsHelper.logException(e);
                }
            }
            else
            {
                // A finishing activity gets no dialog, and the skip is recorded as a logged
                // exception.
                CrashlyticsHelper.logException(new IllegalStateException("Fragment is not added OR activity is null OR activity is finishing"));
            }
        });
    }
}
