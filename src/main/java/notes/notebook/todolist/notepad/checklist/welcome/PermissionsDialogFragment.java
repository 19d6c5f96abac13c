/*
 * Builds the alert that explains one runtime permission and offers either a retry or a way to the
 * app settings screen. newInstance packs the permission name and the denied and cancelable flags
 * into the arguments and stores the callback in a static field. onCreateDialog reads them back to
 * choose the message and buttons. For the denied variant, onResume checks the permission again
 * each time the screen returns to the foreground, retrying through the callback once it has been
 * granted.
 */
package notes.notebook.todolist.notepad.checklist.welcome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import java.util.Locale;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.util.Utils;
import notes.notebook.todolist.notepad.checklist.util.helpers.CrashlyticsHelper;

public class PermissionsDialogFragment extends DialogFragment {

    /**
     * Both fields are filled from the arguments in onCreateDialog; onResume relies on them to
     * decide whether to recheck.
     */
    String permissionName;
    Boolean denied = false;

    /**
     * Static, so every instance shares it and each newInstance call replaces it; each reader logs
     * a NullPointerException instead of calling when it is null.
     */
    private static IPermissionAlertDialog dialogCallback;

    public static PermissionsDialogFragment newInstance(String permission, IPermissionAlertDialog permissionsFragment, Boolean denied, Boolean cancelable) {
        PermissionsDialogFragment fragment = new PermissionsDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("permission", permission);
        bundle.putBoolean("denied", denied);
        bundle.putBoolean("cancelable", cancelable);

        fragment.setArguments(bundle);
        dialogCallback = permissionsFragment;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments come from newInstance, so the fragment must be created through it.
        permissionName = getArguments().getString("permission");
        denied = getArguments().getBoolean("denied", false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.Theme_XNote_PermissionsDialog);

        AlertDialog dialog;

        builder.setTitle(R.string.permission_title);

        PackageManager pm = App.getInstance().getPackageManager();
        PermissionInfo info = null;

        try {
            info = pm.getPermissionInfo(permissionName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The message is the permission label upper-cased in the default locale, a blank line,
        // then the system description on a first request or the perma_denied text once denied.
        String body = info.loadLabel(pm).toString().toUpperCase(Locale.getDefault()) + "\n\n";
        if (!denied) {
            body += info.loadDescription(pm).toString();
        } else {
            body += App.getInstance()
                    .getString(R.string.perma_denied);
        }

        // The flag goes to both the builder and the fragment, because DialogFragment applies its
        // own cancelable value to the dialog it shows; with false the user can leave only through
        // a button.
        builder.setCancelable(getArguments().getBoolean("cancelable", false));
        builder.setMessage(body);
        setCancelable(getArguments().getBoolean("cancelable", false));

        if (!denied) {
            // First-request variant: Retry asks the host to request again, Cancel asks it to exit.
            dialog = builder.setPositiveButton(R.string.retry_action, (hDialog, i) -> {
                if (dialogCallback != null) {
                    dialogCallback.doRetryPermissionClick();
                } else {
                    CrashlyticsHelper.logException(new NullPointerException("dialogCallback is null"));
                }
            }).setNegativeButton(android.R.string.cancel, (dialog1, which) -> {
                if (dialogCallback != null) {
                    dialogCallback.doExitUponClick();
                } else {
                    CrashlyticsHelper.logException(new NullPointerException("dialogCallback is null"));
                }
            }).create();
        } else {
            // Denied variant: the positive button opens the app settings screen, and a failure to
            // open it is logged rather than thrown.
            dialog = builder.setPositiveButton(R.string.open_settings, (hDialog, i) -> {
                try {
                    Utils.openAppSettings(requireActivity());
                } catch (Throwable e) {
                    CrashlyticsHelper.logException(e);
                }
            }).setNegativeButton(android.R.string.cancel, (dialog1, which) -> {
                if (dialogCallback != null) {
                    dialogCallback.doExitUponClick();
                } else {
                    CrashlyticsHelper.logException(new NullPointerException("dialogCallback is null"));
                }
            }).create();
        }

        return dialog;
    }

    /**
     * Resume the dialog in case of permissions denied so to enable user to jump back to the
     * application upon the permissions granted.
     */
    @Override
    public void onResume() {

        super.onResume();

        // getDialog can return null when no dialog exists, hence the checks below.
        AlertDialog dialog = (AlertDialog) getDialog();

        // If the permission was granted while the user was away, the callback retries and the
        // dialog closes. Otherwise a listener is set directly on the positive Button, replacing
        // the dialog's built-in handler, so a click opens settings without dismissing the dialog
        // and the next onResume can check again.
        if (denied && !TextUtils.isEmpty(permissionName)) {
            if (Utils.isPermissionGranted(App.getInstance(), permissionName)) {
                if (dialogCallback != null) {
                    dialogCallback.doRetryPermissionClick();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    CrashlyticsHelper.logException(new NullPointerException("dialogCallback is null"));
                }
            } else if (dialog != null) {
                // Go to the application control panel
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setOnClickListener(view -> {
                            try {
                                Utils.openAppSettings(requireActivity());
                            } catch (Throwable e) {
                                CrashlyticsHelper.logException(e);
                            }
                        });
            }
        }
    }

}
