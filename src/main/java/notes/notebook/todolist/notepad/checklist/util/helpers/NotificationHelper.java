/*
 * Builds the app's notification channels and the foreground notification shown while notes upload.
 * Each call to of creates a helper around a Context, and that Context's NotificationManager
 * receives the channels. setupChannels registers all five channels on Android O and later.
 * newForegroundGoogleDriveNotification registers only its own channel first, so it works even when
 * setupChannels never ran. NotificationChannel exists only from O on, so every channel builder is
 * called behind an SDK check.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;

import notes.notebook.todolist.notepad.checklist.R;

import timber.log.Timber;

/**
 * Helper class for Notifications.
 */
public class NotificationHelper
{
    
    /**
     * Channel IDs are stable keys. The system keeps an existing channel's settings per ID, so
     * changing sound, lights or importance below does not reach a channel already created on a
     * device unless its ID changes.
     */
    public final static String CHANNEL_1 = "channel_01";
    public final static String CHANNEL_2 = "channel_02";
    public final static String CHANNEL_3 = "channel_03";
    public final static String CHANNEL_4 = "channel_04";
    public final static String REMINDER_CHANNEL = "reminder_channel";
    
    private final Context mContext;
    
    public static NotificationHelper of(Context context)
    {
        return new NotificationHelper(context);
    }
    
    /**
     * Package-private, so code in other packages gets instances through of.
     */
    NotificationHelper(Context context)
    {
        mContext = context;
    }
    
    private NotificationManager getManager()
    {
        return ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE));
    }
    
    /**
     * Notification channel for sound recording services.
     * @return corresponding Channel
     */
    private NotificationChannel newChannel1()
    {
        NotificationChannel recService = new NotificationChannel(CHANNEL_1,
                "Record service", NotificationManager.IMPORTANCE_LOW);
        recService.setDescription("This service is used for recording audio");
        recService.enableLights(false);
        recService.setShowBadge(false);
        // A null sound and a null vibration pattern keep this service channel silent.
        // VISIBILITY_SECRET hides it on a secure lock screen.
        recService.setSound(null, null);
        recService.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        recService.setVibrationPattern(null);
    
        return recService;
    }
    
    /**
     * Notification channel for sound playing services.
     * @return corresponding Channel
     */
    private NotificationChannel newChannel2()
    {
        NotificationChannel playService = new NotificationChannel(CHANNEL_2,
                "Play service", NotificationManager.IMPORTANCE_LOW);
        playService.setDescription("This service is used for playing recordings");
        playService.enableLights(false);
        playService.setShowBadge(false);
        // Uses the same silent, hidden settings as the recording channel.
        playService.setSound(null, null);
        playService.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        playService.setVibrationPattern(null);
    
        return playService;
    }
    
    /**
     * Notification channel for usual app notifications.
     * @return corresponding Channel
     */
    private NotificationChannel newChannel3()
    {
        NotificationChannel notifyChannel = new NotificationChannel(CHANNEL_3,
                "Notifications", NotificationManager.IMPORTANCE_LOW);
        notifyChannel.setDescription("Used for various app notifications");
        // Unlike the service channels, this one keeps the default sound and badge and adds a blue
        // light.
        notifyChannel.enableLights(true);
        notifyChannel.setLightColor(Color.BLUE);
    
        return notifyChannel;
    }
    
    private NotificationChannel newChannel4()
    {
        // Only ID, name, importance and description are set; everything else keeps the system
        // defaults.
        NotificationChannel gdriveChannel = new NotificationChannel(CHANNEL_4, "Google Drive service", NotificationManager.IMPORTANCE_LOW);
        gdriveChannel.setDescription("This service is used for uploading notes");
    
        return gdriveChannel;
    }

    /**
     * Notification channel for reminders.
     * @return corresponding Channel
     */
    private NotificationChannel newReminderChannel()
    {
        // High importance lets reminders make sound and appear as heads-up notifications. They use
        // the default notification sound with notification usage.
        NotificationChannel reminderChannel = new NotificationChannel(REMINDER_CHANNEL,
                "Reminders", NotificationManager.IMPORTANCE_HIGH);
        reminderChannel.setDescription("This service is used for reminders");
        reminderChannel.enableLights(false);
        reminderChannel.setShowBadge(false);
        reminderChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build());
        // Reminders stay hidden on a secure lock screen despite their high importance.
        reminderChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        reminderChannel.setVibrationPattern(null);

        return reminderChannel;
    }
    
    /**
     * Creates the app's notification channels.
     * This method does nothing for android versions below Oreo.
     */
    public void setupChannels()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Any failure is logged, and channels created before the failing call stay registered.
            try
            {
                NotificationManager notificationManager = getManager();
                notificationManager.createNotificationChannel(newChannel1());
                notificationManager.createNotificationChannel(newChannel2());
                notificationManager.createNotificationChannel(newChannel3());
                notificationManager.createNotificationChannel(newChannel4());
                notificationManager.createNotificationChannel(newReminderChannel());
            }
            catch (Exception e)
            {
                Timber.e(e);
            }
        }
    }
    
    public Notification newForegroundGoogleDriveNotification()
    {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            try
            {
                NotificationManager manager = getManager();
                // Creating an already existing channel ID is allowed and keeps its current
                // settings, so this runs on every call.
                manager.createNotificationChannel(newChannel4());
            }
            catch (Exception e)
            {
                Timber.e(e);
            }
            builder = new Notification.Builder(mContext, CHANNEL_4);
        }
        else
        {
            // Before O there are no channels, and the constructor without a channel ID is used.
            builder = new Notification.Builder(mContext);
        }
        
        // Priority matters only before Android O; from O on, the channel's low importance applies.
        // Ongoing keeps the user from swiping the notification away.
        builder.setContentTitle(mContext.getString(R.string.foreground_service_notification_title))
                .setContentText(mContext.getString(R.string.foreground_service_notification_body))
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_LOW);
        
        
        return builder.build();
    }
    
}
