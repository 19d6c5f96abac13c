/*
 * Runs a Google Drive backup or restore as a started service, promoted to the foreground on
 * Android O and later. createAndStartBackgroundService puts the action and force flag into the
 * intent. onStartCommand turns away intents with no action, and uses lifecycleLock with isRunning
 * so only one job runs at a time. It then builds the Drive delegate and a BackupDelegate and hands
 * the job to the executor. Both completion callbacks end in stopAndCleanUp, which clears isRunning
 * and, if a forced full backup arrived while busy, broadcasts EXECUTE_PENDING_BACKUP_BROADCAST
 * in-process so a receiver can start it again.
 */
package notes.notebook.todolist.notepad.checklist.services.foreground;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.concurrent.locks.ReentrantLock;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.services.BackupPreferencesService;
import notes.notebook.todolist.notepad.checklist.services.executor.ExecutorService;
import notes.notebook.todolist.notepad.checklist.util.delegates.GoogleDriveFileOperationsDelegate;
import notes.notebook.todolist.notepad.checklist.util.helpers.NotificationHelper;

import timber.log.Timber;

public class BackupForegroundService extends Service {

    private static final String TAG = BackupForegroundService.class.getSimpleName();

    /**
     * True from the moment a command is accepted until stopAndCleanUp runs; read and written only
     * while lifecycleLock is held.
     */
    private boolean isRunning = false;

    /**
     * Makes the check-and-set in onStartCommand atomic with the reset in stopAndCleanUp, which
     * runs from executor callbacks on other threads.
     */
    private final ReentrantLock lifecycleLock = new ReentrantLock();

    private static final String EXTRA_FORCE = "extra_force";
    private static final String EXTRA_ACTION = "extra_action";

    /**
     * Default when the intent has no action extra; onStartCommand treats it as nothing to do and
     * stops at once.
     */
    private static final int NO_ACTION = 0;
    public static final int ACTION_FULL_BACKUP = 1;
    public static final int ACTION_RESTORE = 2;

    /**
     * Id of the foreground notification; it is removed again by
     * stopForeground(STOP_FOREGROUND_REMOVE).
     */
    private static final int G_DRIVE_NOTIFICATION_ID = 333;

    public static final String EXECUTE_PENDING_BACKUP_BROADCAST = "EXECUTE_PENDING_BACKUP_BROADCAST";
    public static final String LAST_SYNC_TIME_BROADCAST = "LAST_SYNC_TIME_BROADCAST";

    private final ExecutorService executorService;
    private final BackupPreferencesService backupPreferencesService;

    /**
     * One-shot flag, guarded by lifecycleLock: several forced backups arriving during one run
     * collapse into a single pending broadcast.
     */
    private boolean executeBackupAfterExit = false;

    /**
     * Dependencies come from the application container when the system constructs the service, so
     * App.getInstance() must already hold its container.
     */
    public BackupForegroundService() {
        executorService = App.getInstance().getContainer().executorService;
        backupPreferencesService = App.getInstance().getContainer().backupPreferencesService;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is refused by returning null.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an action of 0 ends the service, and START_NOT_STICKY keeps the system
        // from recreating it for this command.
        if (intent == null || intent.getIntExtra(EXTRA_ACTION, NO_ACTION) == NO_ACTION) {
            Timber.tag(TAG).d("No intent or action, stopping service");
            stopSelf();
            return START_NOT_STICKY;
        }

        Timber.tag(TAG).d("Attempting to start service with start id " + startId + " action id " + intent.getIntExtra(EXTRA_ACTION, NO_ACTION));

        // Lock before reading isRunning so two commands cannot both see false and start two jobs.
        lifecycleLock.lock();
        if (isRunning) {
            // Only a forced full backup is remembered while busy. For example, a restore is
            // running and a forced backup arrives: the flag is set and the backup is requested by
            // broadcast once the restore finishes. Restores and unforced backups are not queued.
            if (intent.getIntExtra(EXTRA_ACTION, NO_ACTION) == ACTION_FULL_BACKUP && intent.getBooleanExtra(EXTRA_FORCE, false)) {
                executeBackupAfterExit = true;
                Timber.tag(TAG).d("⚠️Service is already running, execute backup after exit");
            }
            Timber.tag(TAG).d("⚠️Service is already running, returning ⛔️");
            lifecycleLock.unlock();
            return START_REDELIVER_INTENT;
        }

        Timber.tag(TAG).d("Service is not running, continuing");

        isRunning = true;
        lifecycleLock.unlock();

        // A service started with startForegroundService must call startForeground promptly, so
        // this happens before any step that can fail or exit early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Timber.tag(TAG).d("Starting foreground");
            startForeground();
        }

        GoogleDriveFileOperationsDelegate googleDriveFileOperationsDelegate = GoogleDriveFileOperationsDelegate.create(this);

        // Without a Drive delegate no job can run; stopAndCleanUp still resets isRunning and
        // handles any pending backup.
        if (googleDriveFileOperationsDelegate == null) {
            Timber.tag(TAG).d("Drive delegate is null, stopping service");
            stopAndCleanUp();
            return START_REDELIVER_INTENT;
        }

        BackupDelegate backupDelegate = new BackupDelegate(googleDriveFileOperationsDelegate, this);

        // The first lambda runs the job on the executor, the second handles success and the third
        // handles failure. Both callbacks end in stopAndCleanUp, so isRunning is cleared either
        // way.
        executorService.executeAction(
                () -> startRestoreAndDoBackup(intent.getIntExtra(EXTRA_ACTION, NO_ACTION), backupDelegate),
                result -> {
                    Timber.tag(TAG).d("Backup/Restore completed");

                    // The sync time is recorded and broadcast only when the delegate found a
                    // folder id; otherwise the run counts as completed without a timestamp.
                    if (backupDelegate.getNoteXFolderId() != null) {
                        if (backupPreferencesService != null) {
                            backupPreferencesService.setLastSyncTime();
                            sendLastSyncTimeBroadcast();
                        }
                    }
                    stopAndCleanUp();
                },
                e -> {
                    Timber.tag(TAG).d("Finished with error");
                    Timber.tag(TAG).d(e);
                    stopAndCleanUp();
                }
        );

        return START_REDELIVER_INTENT;
    }

    /**
     * Dispatches on the action extra. Any value other than 1 or 2, for example 5, falls to default
     * and cleans up without doing any work.
     */
    private void startRestoreAndDoBackup(int action, BackupDelegate backupDelegate) {

        switch (action) {

            case ACTION_FULL_BACKUP:
                Timber.tag(TAG).d("Starting full backup");
                backupDelegate.doBackup();
                break;

            case ACTION_RESTORE:
                Timber.tag(TAG).d("Starting restore");
                backupDelegate.doRestore();
                break;

            default:
                Timber.tag(TAG).d("Unknown action, stopping service");
                stopAndCleanUp();
                break;
        }
    }

    /**
     * Holding the lock makes a concurrent onStartCommand wait until the state is reset. The
     * finally block clears isRunning and sends the pending-backup broadcast even if stopping
     * throws.
     */
    private void stopAndCleanUp() {
        Timber.tag(TAG).d("Attempting to stop service");
        lifecycleLock.lock();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Timber.tag(TAG).d("Stopping foreground");
                stopForeground(STOP_FOREGROUND_REMOVE);
            }
            stopSelf();
            Timber.tag(TAG).d("Service stopped, exiting");
        } catch (Exception e) {
            Timber.tag(TAG).d("Failed to stop service");
            Timber.tag(TAG).d(e);
            e.printStackTrace();
        } finally {
            isRunning = false;
            // The flag is cleared before broadcasting so a backup started in response is not
            // requested twice.
            if (executeBackupAfterExit) {
                executeBackupAfterExit = false;
                sendExecutePendingBackupBroadcast();
            }
            lifecycleLock.unlock();
        }
    }

    private void startForeground() {
        startForeground(G_DRIVE_NOTIFICATION_ID, NotificationHelper
                .of(this)
                .newForegroundGoogleDriveNotification());
    }

    /**
     * Uses the application context so the caller's component is not held by the intent. On O and
     * later it uses startForegroundService, matching the startForeground call in onStartCommand.
     */
    public static void createAndStartBackgroundService(Context context, int action, boolean force) {
        Context applicationContext = context.getApplicationContext();
        Intent serviceIntent = new Intent(applicationContext, BackupForegroundService.class);
        serviceIntent.putExtra(EXTRA_ACTION, action);
        serviceIntent.putExtra(EXTRA_FORCE, force);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            applicationContext.startForegroundService(serviceIntent);
        } else {
            applicationContext.startService(serviceIntent);
        }
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered in this process.
     */
    private void sendLastSyncTimeBroadcast() {
        Timber.d("Sending Broadcast, LAST_SYNC_TIME_BROADCAST");
        Intent intent = new Intent(LAST_SYNC_TIME_BROADCAST);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendExecutePendingBackupBroadcast() {
        Timber.d("Sending Broadcast, EXECUTE_PENDING_BACKUP_BROADCAST");
        Intent intent = new Intent(EXECUTE_PENDING_BACKUP_BROADCAST);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
