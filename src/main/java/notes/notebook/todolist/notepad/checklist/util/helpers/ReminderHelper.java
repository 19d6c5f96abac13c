/*
 * Routes a request to set a reminder for a note through the runtime checks each Android version
 * needs before the reminder bottom sheet opens. On Android 13 and later the notification
 * permission is asked first, and then the exact-alarm check runs. On Android 12 only the
 * exact-alarm check runs, and older versions open the sheet at once. When exact alarms are not
 * allowed, a dialog offers the system settings screen instead, and the sheet is not shown in that
 * pass.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.editor.reminder.BottomSheetReminder;

public class ReminderHelper {

    public static void handleReminder(final AppCompatActivity activity, final int noteId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission(activity, noteId);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // canScheduleExactAlarms exists only from Android 12, which is why older versions skip
            // this path.
            requestExactAlarms(activity, noteId);
        } else {
            showBottomSheetReminder(activity, noteId);
        }
    }

    private static void requestExactAlarms(final AppCompatActivity activity, final int noteId) {
        final AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager.canScheduleExactAlarms()) {
            showBottomSheetReminder(activity, noteId);
        } else {
            // Neither button continues the flow, so after granting the access in settings the user
            // has to start the reminder again.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.permission_title)
                    .setMessage(R.string.permission_exact_alarm_required)
                    .setPositiveButton(activity.getString(R.string.ok), (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)))
                    .setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    private static void requestNotificationPermission(AppCompatActivity activity, int noteId) {
        PermissionHelper.checkPermissions(
                activity,
                Manifest.permission.POST_NOTIFICATIONS,
                () -> new Handler(Looper.getMainLooper())
                        .post(() -> requestExactAlarms(activity, noteId)));
    }

    private static void showBottomSheetReminder(final AppCompatActivity activity, final int noteId) {
        BottomSheetReminder.show(activity.getSupportFragmentManager(), noteId);
    }
}
