/*
 * Robolectric tests of auto-backup driven from the main screen's drawer card. setUp starts a local
 * Drive server in a temporary folder, sets drive.rootUrl to its address and drops the billing
 * singleton; tearDown undoes all three and clears the owned purchases. Backup work arrives as
 * started BackupForegroundService intents, which runBackupServices runs one by one. Drive's state
 * is checked by reading the server's files under accountDir: one JSON metadata file per Drive
 * file, with the content stored under the file's id. Database reads go through onWorker, and
 * waitFor polls on that worker while idling the main looper.
 */
package notes.notebook.todolist.notepad.checklist.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.SignInActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import localdrive.LocalDriveServer;
import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.Container;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.billing.SubscriptionBillingManager;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.services.ReminderService;
import notes.notebook.todolist.notepad.checklist.services.foreground.BackupForegroundService;
import notes.notebook.todolist.notepad.checklist.ui.backup.BackupActivity;
import notes.notebook.todolist.notepad.checklist.util.delegates.GoogleDriveFileOperationsDelegate;
import notes.notebook.todolist.notepad.checklist.util.helpers.GmsTaskHelper;
import notes.notebook.todolist.notepad.checklist.ads.PaymentWallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The drawer's auto-backup card and the backups and restores it turns on, against the local Drive
 * replacement started here on 127.0.0.1. A paid user is played through the billing stand-in's
 * owned-purchases list only.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityBackupTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalDriveServer drive;
    private Application app;
    private Container container;
    /**
     * Set by startMain. card, text and startedForResult all read the activity it holds, so a test
     * must call startMain first.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        container = App.getInstance().getContainer();
        forgetBillingManager();
        drive = LocalDriveServer.start(folder.getRoot(), 0);
        System.setProperty("drive.rootUrl", drive.getRootUrl());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("drive.rootUrl");
        drive.stop();
        // ownedPurchases is a static list, so a paid test would leave later tests paid if it were
        // not cleared.
        BillingClient.ownedPurchases.clear();
        forgetBillingManager();
    }

    @Test
    public void unpaidTheCardOpensThePaywall() {
        startMain();
        card().performClick();
        idle();

        // Without a purchase the card only opens the paywall: backup stays off and no account is
        // signed in.
        assertTrue(startedActivities().contains(PaymentWallActivity.class.getName()));
        assertFalse(container.backupPreferencesService.getBackupToggleState());
        assertNull(GoogleSignIn.getLastSignedInAccount(app));
    }

    @Test
    public void turnOnAutoBackupSignsInAndShowsTheAccountAndLastSync() throws Exception {
        turnOnAutoBackup();

        assertTrue(container.backupPreferencesService.getBackupToggleState());
        assertEquals(SignInActivity.LOCAL_DISPLAY_NAME, text(R.id.autoBackup_title));
        assertEquals(SignInActivity.LOCAL_EMAIL, text(R.id.autoBackup_subtitle));
        // Formatting the last-sync string with an empty argument gives its fixed prefix, which the
        // message must start with.
        assertTrue(text(R.id.autoBackup_message).startsWith(app.getString(R.string.auto_backup_last_sync, "")));
        // The first backup created the NotesBackup folder on the server.
        assertNotNull(driveFile("NotesBackup", null));
    }

    @Test
    public void aFailedSignInTurnsBackupOffAndTheCardOffersSignInAgain() {
        paid();
        startMain();
        card().performClick();
        idle();
        Intent signIn = startedForResult(SignInActivity.class);
        // An OK result with an empty intent carries no account, and the screen must treat it as a
        // failed sign-in.
        shadowOf(main.get()).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        idle();

        assertFalse(container.backupPreferencesService.getBackupToggleState());
        assertEquals(app.getString(R.string.auto_backup_sign_in), text(R.id.autoBackup_message));
        card().performClick();
        idle();
        // The next tap starts sign-in again instead of opening the backup screen.
        assertNotNull(startedForResult(SignInActivity.class));
    }

    @Test
    public void aChangedNoteIsBackedUpWithItsImage() throws Exception {
        turnOnAutoBackup();
        // Taken before the change, so the check at the end shows a later sync happened.
        long before = container.backupPreferencesService.getLastSyncTime();
        Files.write(new File(app.getFilesDir(), "note_1.jpg").toPath(), new byte[]{1, 2, 3});
        NoteEntity note = newNote("Shopping", "note_1.jpg");

        note.content = "milk";
        AtomicBoolean saved = new AtomicBoolean();
        container.notesService.update(done -> saved.set(true), null, note, true);
        waitFor(saved::get);
        // A second of clock time lets delayed work queue the backup service before it is run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        runBackupServices();

        NoteEntity onDrive = noteOnDrive(note.guid);
        assertEquals("Shopping", onDrive.title);
        assertEquals("milk", onDrive.content);
        assertArrayEquals(new byte[]{1, 2, 3}, driveContent("Images", "note_1.jpg"));
        // After the upload, the stored note is no longer marked modified.
        assertFalse(onWorker(() -> container.noteDao.getNoteByIdSync(note.id).modified));
        assertTrue(container.backupPreferencesService.getLastSyncTime() > before);
    }

    @Test
    public void leavingTheMainScreenBacksUpAndADeletedNoteLeavesDrive() throws Exception {
        turnOnAutoBackup();
        Files.write(new File(app.getFilesDir(), "note_2.jpg").toPath(), new byte[]{4});
        NoteEntity note = newNote("Old", "note_2.jpg");
        // Pausing the main screen is what queues the backup here.
        main.pause();
        runBackupServices();
        assertEquals("Old", noteOnDrive(note.guid).title);
        assertNotNull(driveFile("note_2.jpg", "Images"));

        AtomicBoolean deleted = new AtomicBoolean();
        container.notesService.deleteNote(note.id, done -> deleted.set(true), null, true);
        waitFor(deleted::get);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This backup run must carry the local delete over to Drive.
        runBackupServices();

        assertNull(noteOnDrive(note.guid));
        assertNull(driveFile("note_2.jpg", "Images"));
        // Once Drive has lost the note and its image, the pending delete row is gone.
        assertTrue(onWorker(() -> container.pendingDeleteDao.getAllPendingDeletesSync().isEmpty()));
    }

    @Test
    public void signOutFromTheBackupScreenTurnsBackupOff() throws Exception {
        turnOnAutoBackup();
        card().performClick();
        idle();
        Intent intent = startedForResult(BackupActivity.class);
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class, intent).setup().get();
        assertEquals(SignInActivity.LOCAL_EMAIL, ((TextView) backup.findViewById(R.id.autoBackup_email_1)).getText().toString());

        backup.findViewById(R.id.btn_sign_out).performClick();
        shadowOf(main.get()).receiveResult(intent, shadowOf(backup).getResultCode(), shadowOf(backup).getResultIntent());
        idle();

        assertTrue(backup.isFinishing());
        assertFalse(container.backupPreferencesService.getBackupToggleState());
        assertNull(GoogleSignIn.getLastSignedInAccount(app));
        assertEquals(app.getString(R.string.auto_backup_title), text(R.id.autoBackup_title));
    }

    @Test
    public void aFreshInstallSignedInToTheSameAccountRestoresNotesFilesAndReminders() throws Exception {
        NoteEntity fromPhone = new NoteEntity(0, "From phone");
        fromPhone.id = 7;
        fromPhone.guid = "phone-note";
        fromPhone.revisionId = 3;
        // A reminder one day ahead (86,400,000 ms), so it is still in the future when it is
        // restored.
        fromPhone.reminder = System.currentTimeMillis() + 86_400_000L;
        fromPhone.images.add("phone_1.jpg");
        File image = folder.newFile("phone_1.jpg");
        Files.write(image.toPath(), new byte[]{7});
        // Drive holds this backup before this install signs in, so turning backup on has to
        // restore it.
        uploadFromAnotherInstall(List.of(fromPhone), image);

        turnOnAutoBackup();

        // The note is found by its guid, since its local id can differ from the 7 it had on the
        // other install.
        NoteEntity restored = onWorker(() -> container.noteDao.getNoteByIdSync(container.noteDao.getNoteIdByGuid("phone-note")));
        assertEquals("From phone", restored.title);
        assertArrayEquals(new byte[]{7}, Files.readAllBytes(app.getFileStreamPath("phone_1.jpg").toPath()));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(fromPhone.reminder, alarm.getTriggerAtMs());
        // The alarm's PendingIntent is keyed by the restored note's local id, both as request code
        // and as the NOTE_ID extra.
        assertEquals(restored.id, shadowOf(alarm.operation).getRequestCode());
        assertEquals(restored.id, shadowOf(alarm.operation).getSavedIntent().getIntExtra(ReminderService.NOTE_ID, 0));
    }

    @Test
    public void onReturnANewerRevisionOnDriveReplacesTheLocalNote() throws Exception {
        turnOnAutoBackup();
        NoteEntity note = newNote("Draft");
        main.pause();
        runBackupServices();

        NoteEntity newer = noteOnDrive(note.guid);
        // Id 99 does not match the local id, yet the local note is updated, so the match is by
        // guid.
        newer.id = 99;
        newer.title = "Edited on the phone";
        newer.images.clear();
        // Only a higher revisionId marks the Drive copy as newer than the local note.
        newer.revisionId++;
        uploadFromAnotherInstall(List.of(newer), null);
        main.resume();
        runBackupServices();

        NoteEntity local = onWorker(() -> container.noteDao.getNoteByIdSync(note.id));
        assertNotNull(local);
        assertEquals("Edited on the phone", local.title);
        assertEquals(newer.revisionId, local.revisionId);
    }

    @Test
    public void onReturnADeleteNotYetBackedUpKeepsTheNotesAddedElsewhere() throws Exception {
        turnOnAutoBackup();
        NoteEntity doomed = newNote("Doomed");
        main.pause();
        runBackupServices();
        NoteEntity doomedOnDrive = noteOnDrive(doomed.guid);

        AtomicBoolean deleted = new AtomicBoolean();
        // The note is deleted locally while Drive still holds it from the earlier run.
        container.notesService.deleteNote(doomed.id, done -> deleted.set(true), null, false);
        waitFor(deleted::get);
        NoteEntity fromPhone = new NoteEntity(0, "From phone");
        fromPhone.guid = "phone-note";
        // Drive now lists the deleted note plus one added elsewhere. The run must drop the first
        // and keep the second.
        uploadFromAnotherInstall(List.of(doomedOnDrive, fromPhone), null);
        main.resume();
        runBackupServices();

        assertNull(noteOnDrive(doomed.guid));
        assertNotNull(onWorker(() -> container.noteDao.getNoteByIdSync(container.noteDao.getNoteIdByGuid("phone-note"))));
    }

    // Paid, the card opens the sign-in stand-in over the main screen; back with the account, the
    // first backup runs.
    private void turnOnAutoBackup() throws Exception {
        paid();
        startMain();
        card().performClick();
        idle();
        Intent signIn = startedForResult(SignInActivity.class);
        // The sign-in screen covers the main screen, so the main screen is paused, and the
        // services that pause queued are run.
        main.pause();
        runBackupServices();
        Activity signInActivity = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();
        shadowOf(main.get()).receiveResult(signIn, shadowOf(signInActivity).getResultCode(),
                shadowOf(signInActivity).getResultIntent());
        main.resume();
        idle();
        // Runs the services queued by the resume and the sign-in result, which make the first
        // backup.
        runBackupServices();
    }

    /** Writes notes.json (and an image) to the account's backup as another install's backup does. */
    private void uploadFromAnotherInstall(List<NoteEntity> notes, File image) throws Exception {
        Robolectric.buildActivity(SignInActivity.class).setup();
        GoogleDriveFileOperationsDelegate other = GoogleDriveFileOperationsDelegate.create(app);
        onWorker(() -> {
            // Reuses the NotesBackup folder if one exists, otherwise creates it.
            String root = GmsTaskHelper.await(other.findFolderId("NotesBackup", null));
            if (root == null) root = GmsTaskHelper.await(other.createFolder("NotesBackup", null));
            if (image != null) {
                String images = GmsTaskHelper.await(other.createFolder("Images", root));
                GmsTaskHelper.await(other.uploadImageFile(images, image.getName(), image));
            }
            // The old notes.json is removed first, so driveFile cannot find two files with that
            // name.
            GmsTaskHelper.await(other.deleteFile("notes.json", root));
            // Each await blocks, so the whole body runs on the worker thread.
            return GmsTaskHelper.await(other.uploadNotesJsonToDrive(root, notes));
        });
    }

    private void paid() {
        try {
            // The Purchase constructor declares a checked exception. It is rethrown as
            // AssertionError so callers need no throws clause.
            BillingClient.ownedPurchases.add(new Purchase("{\"purchaseState\":1}", ""));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    /** A note written as the editor writes one: inserted blank, then saved with its content. */
    private NoteEntity newNote(String title, String... images) throws Exception {
        // The blank note is inserted and read back, so the update works on the stored row with the
        // fields filled in at insert.
        int id = onWorker(() -> (int) container.noteDao.insertTransaction(new NoteEntity(0)));
        return onWorker(() -> {
            NoteEntity note = container.noteDao.getNoteByIdSync(id);
            note.title = title;
            note.images.addAll(List.of(images));
            container.noteDao.updateTransaction(note, false);
            return note;
        });
    }

    /** Runs each backup service start the app asked for, as the system would, one after another. */
    private void runBackupServices() throws Exception {
        Intent intent;
        int startId = 0;
        // Takes every service start the app queued. Starts of other services are consumed and
        // skipped.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (!intent.getComponent().getClassName().equals(BackupForegroundService.class.getName())) continue;
            ServiceController<BackupForegroundService> service =
                    Robolectric.buildService(BackupForegroundService.class, intent).create().startCommand(0, ++startId);
            // The run counts as done when the service stops itself. Only then is it destroyed and
            // the next start taken.
            waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
            service.destroy();
            idle();
        }
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for up to 30 seconds, failing with "timed out" after that.
        long end = System.currentTimeMillis() + 30_000;
        // The condition runs on a worker because it may query Room. The main looper is idled
        // between tries so posted callbacks can make it true.
        while (!onWorker(condition)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    /** Room refuses queries on the main thread. */
    private static <T> T onWorker(Callable<T> callable) throws Exception {
        // A new single-thread executor for each call, shut down once the result or a failure comes
        // back.
        var executor = Executors.newSingleThreadExecutor();
        try {
            // get throws TimeoutException after 30 seconds, and an ExecutionException carries any
            // failure from the callable.
            return executor.submit(callable).get(30, TimeUnit.SECONDS);
        } finally {
            executor.shutdown();
        }
    }

    private NoteEntity noteOnDrive(String guid) throws Exception {
        String json = new String(driveContent("NotesBackup", "notes.json"));
        // notes.json holds a JSON array of notes.
        NoteEntity[] notes = new Gson().fromJson(json, NoteEntity[].class);
        // Null when no note has this guid, which the deletion tests assert.
        return Arrays.stream(notes).filter(note -> guid.equals(note.guid)).findFirst().orElse(null);
    }

    private byte[] driveContent(String parentName, String name) throws Exception {
        // The content is the file in the account directory named by the metadata's id.
        return Files.readAllBytes(new File(accountDir(), driveFile(name, parentName).get("id").getAsString()).toPath());
    }

    /** The replacement's metadata of the file with this name inside the folder of that name (null: any). */
    private JsonObject driveFile(String name, String parentName) throws Exception {
        JsonObject parent = parentName == null ? null : driveFile(parentName, null);
        // Only the .json entries are metadata. listFiles gives null when the directory does not
        // exist, which is treated as empty.
        File[] entries = accountDir().listFiles((dir, entry) -> entry.endsWith(".json"));
        for (File entry : entries == null ? new File[0] : entries) {
            JsonObject file = JsonParser.parseString(Files.readString(entry.toPath())).getAsJsonObject();
            if (file.get("name").getAsString().equals(name) && (parent == null
                    || file.getAsJsonArray("parents").get(0).getAsString().equals(parent.get("id").getAsString()))) {
                return file;
            }
        }
        return null;
    }

    private File accountDir() {
        // The server keeps each account's files in a directory named after the email, with @
        // written as %40.
        return new File(folder.getRoot(), SignInActivity.LOCAL_EMAIL.replace("@", "%40"));
    }

    /** The latest intent the main screen started for a result with this activity, or null. */
    private Intent startedForResult(Class<? extends Activity> activity) {
        Intent found = null;
        ShadowActivity.IntentForResult started;
        // Drains every start-for-result the main screen made and keeps the last one aimed at this
        // activity.
        while ((started = shadowOf(main.get()).getNextStartedActivityForResult()) != null) {
            if (started.intent.getComponent() != null
                    && started.intent.getComponent().getClassName().equals(activity.getName())) {
                found = started.intent;
            }
        }
        return found;
    }

    private List<String> startedActivities() {
        List<String> started = new ArrayList<>();
        Intent intent;
        // Drains the app's queue of started activities, so a later call sees only activities
        // started after this one.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) started.add(intent.getComponent().getClassName());
        }
        return started;
    }

    private View card() {
        return main.get().findViewById(R.id.autoBackup);
    }

    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The billing manager is a process-wide singleton: each test starts from a new one. */
    private static void forgetBillingManager() throws Exception {
        // The static instance field is cleared by reflection, so the next getInstance builds a
        // fresh manager.
        Field instance = SubscriptionBillingManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
