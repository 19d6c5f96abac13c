/*
 * Receives a broadcast carrying a note id, loads that note through NotesService, and posts a
 * notification for it. onReceive looks the note up and passes it to showNotification, or logs a
 * NullPointerException when no note comes back. showNotification builds a back stack of
 * MainActivity followed by the note editor and wraps it in a PendingIntent. It then fills the
 * title and body through the two static helpers, which choose their text by the note's dominant
 * content type. The note id is both the PendingIntent request code and the notification id, so
 * each note has one notification slot that a later reminder for it replaces.
 */
package notes.notebook.todolist.notepad.checklist.util.receivers;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.text.HtmlCompat;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.services.BackupPreferencesService;
import notes.notebook.todolist.notepad.checklist.services.NotesService;
import notes.notebook.todolist.notepad.checklist.ui.editor.NoteEditorActivity;
import notes.notebook.todolist.notepad.checklist.ui.main.MainActivity;
import notes.notebook.todolist.notepad.checklist.util.helpers.CrashlyticsHelper;

public class ReminderBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotesService notesService = App.getInstance().getContainer().notesService;
        BackupPreferencesService backupPreferencesService = App.getInstance().getContainer().backupPreferencesService;
        // A missing "noteId" extra gives -1, which is passed to the lookup unchanged; if no note
        // is found, the null branch records the id in the exception message.
        int noteId = intent.getIntExtra("noteId", -1);
        // The result arrives through a callback, so the notification may be posted after onReceive
        // has already returned.
        notesService.getNoteById(noteId, noteEntity -> {
            if(noteEntity != null) {
                showNotification(noteEntity, context, backupPreferencesService);
            } else {
                CrashlyticsHelper.logException(new NullPointerException("noteEntity is null for noteId: " + noteId));
            }
        }, null);
    }

    private void showNotification(NoteEntity noteEntity, Context context, BackupPreferencesService backupPreferencesService) {
        // Returns without posting anything when no note is given.
        if(noteEntity == null) return;
        // The editor intent is built with the application instance rather than the receiver's
        // context.
        Intent intent = NoteEditorActivity.createIntentEditNote(App.getInstance(), noteEntity, backupPreferencesService);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // addNextIntentWithParentStack puts MainActivity, plus any parents declared for it,
        // beneath the editor, so Back from the editor leads to the main screen instead of leaving
        // the app.
        stackBuilder.addNextIntentWithParentStack(new Intent(context, MainActivity.class));
        stackBuilder.addNextIntent(intent);
        // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or later, unless
        // mutability is stated otherwise. The note id as request code keeps each note's extras.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(noteEntity.id, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);

        // On Android 8 and later, a notification is shown only if a channel with the id
        // "reminder_channel" exists. setAutoCancel dismisses the notification when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "reminder_channel")
                .setSmallIcon(R.drawable.ic_note)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        setNotificationTitle(builder, noteEntity, context);
        setNotificationBody(builder, noteEntity, context);

        // Display notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Without POST_NOTIFICATIONS the method returns quietly after building the notification,
        // so nothing is shown and nothing is logged.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Reusing the note id means a second reminder for the same note replaces the first instead
        // of stacking.
        notificationManager.notify(noteEntity.id, builder.build());
    }

    /**
     * TEXT renders the stored HTML in compact mode. CHECKLIST uses the items' string form, and
     * AUDIO formats the number of recordings. SKETCH and IMAGE decode a file from the app's
     * private files directory into a big-picture style. A content type with no case here leaves
     * the body unset.
     */
    static void setNotificationBody(@NonNull NotificationCompat.Builder builder, NoteEntity noteEntity, Context context) {
        switch (noteEntity.getDominantContentType()) {
            case TEXT:
                Spanned content = HtmlCompat.fromHtml(noteEntity.content, HtmlCompat.FROM_HTML_MODE_COMPACT);
                builder.setContentText(content);
                break;
            case CHECKLIST:
                builder.setContentText(noteEntity.checklistItemsToString());
                break;
            case AUDIO:
                builder.setContentText(context.getString(R.string.label_format_body_audio_note, noteEntity.audio.size()));
                break;
            case SKETCH:
                // getFileStreamPath resolves the stored name inside the app's private files
                // directory. decodeFile returns null when the file is missing or cannot be
                // decoded.
                String sketchPath = context.getFileStreamPath(noteEntity.sketch).getAbsolutePath();
                Bitmap sketchBitmap = BitmapFactory.decodeFile(sketchPath);
                builder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(sketchBitmap));
                break;
            case IMAGE:
                // Only the first image is shown, so this case needs images to hold at least one
                // entry.
                String imagePath = context.getFileStreamPath(noteEntity.images.get(0)).getAbsolutePath();
                Bitmap imgBitmap = BitmapFactory.decodeFile(imagePath);
                builder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(imgBitmap));
                // With 4 images the text reports 3 more. With a single image no content text is
                // set, so only the title and the picture appear.
                if(noteEntity.images.size() > 1) {
                    builder.setContentText(context.getString(R.string.label_format_body_and_x_more_images, noteEntity.images.size() - 1));
                }
                break;
        }
    }

    /**
     * Uses the note's own title unless String.isBlank finds it empty or whitespace-only; in that
     * case a localized label for the dominant content type is used instead.
     */
    static void setNotificationTitle(NotificationCompat.Builder builder, NoteEntity noteEntity, Context context) {
        String title;
        // Set notification title
        if(noteEntity.title.isBlank()) {
            switch (noteEntity.getDominantContentType()) {
                case CHECKLIST: title = context.getString(R.string.checklist_note);break;
                case TEXT: title = context.getString(R.string.text_note);break;
                case AUDIO: title = context.getString(R.string.audio_note);break;
                case SKETCH: title = context.getString(R.string.sketch_note);break;
                case IMAGE: title = context.getString(R.string.image_note);break;
                // Any type outside the five listed cases throws instead of leaving title
                // unassigned, which Java's definite-assignment rule would not allow.
                default: throw new IncompatibleClassChangeError();
            }
        } else {
            title = noteEntity.title;
        }
        builder.setContentTitle(title);
    }
}
