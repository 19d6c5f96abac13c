/*
 * Schedules and cancels one alarm per note through AlarmManager; each alarm broadcasts to
 * ReminderBroadcastReceiver with the note id as an extra.
 */
package notes.notebook.todolist.notepad.checklist.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import notes.notebook.todolist.notepad.checklist.util.receivers.ReminderBroadcastReceiver;

public class ReminderService {
    public static final String NOTE_ID = "noteId";


    public ReminderService(Context context) {
        this.context = context;
    }

    private final Context context;

    public void scheduleReminder(int id, long when) {
        // this sends broadcast to task with given details.
        Intent intent = new Intent(context, ReminderBroadcastReceiver.class);
        intent.putExtra(NOTE_ID, id);
        // The note id is the request code, so each note has its own PendingIntent and rescheduling
        // replaces the earlier one; FLAG_UPDATE_CURRENT refreshes the extra.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // alarm manager
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // From Android 12 on, exact alarms need permission; without it the alarm is set inexactly,
        // still waking the device at the wall-clock time in when.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when, pendingIntent);
            } else {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when, pendingIntent);
            }
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when, pendingIntent);
        }

    }

    public void cancelScheduledNotification(int id) {
        Intent intent = new Intent(context, ReminderBroadcastReceiver.class);
        // Intent matching ignores extras, so the same receiver and request code find the
        // PendingIntent created by scheduleReminder.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
