/*
 * Builds share intents for a note and for single media files kept in the app's private files
 * directory. Each stored file name becomes a content URI through FileProvider so that receiving
 * apps can read it. A note goes out as one multi-item send with its formatted text plus every
 * attachment, while single audio or image files use a plain send with a matching MIME type. Every
 * intent grants temporary read access and opens the system chooser.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;

public class ShareHelper {

    /**
     * FileProvider looks up the provider by this authority, so it must match the one declared for
     * the app.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "notes.notebook.todolist.notepad.checklist.provider";

    public static void shareNote(Context context, NoteEntity note) {
        if (note == null) {
            CrashlyticsHelper.logException(new NullPointerException("note is null"));
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_TEXT, note.toPrettyString());
        // The wildcard type is used because the stream list can mix sketch, image and audio files.
        intent.setType("*/*");
        ArrayList<Uri> uris = new ArrayList<>();
        // Attachments go in a fixed order: the sketch if its name is not blank, then images, then
        // audio. With none, an empty list is sent alongside the text.
        if (!note.sketch.isBlank()) {
            uris.add(getUriForFile(context, context.getFileStreamPath(note.sketch).getAbsolutePath()));
        }
        for (String image : note.images) {
            uris.add(getUriForFile(context, context.getFileStreamPath(image).getAbsolutePath()));
        }
        for (String audio : note.audio) {
            uris.add(getUriForFile(context, context.getFileStreamPath(audio).getAbsolutePath()));
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(
                Intent.createChooser(intent, context.getString(R.string.share)));
    }

    public static void shareAudio(Context context, String audioPath) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        share(context, intent, audioPath, R.string.share_audio);
    }

    public static void shareImage(Context context, String imagePath) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        share(context, intent, imagePath, R.string.share_image);
    }

    private static void share(Context context, Intent intent, String path, int titleRes) {
        intent.putExtra(
                Intent.EXTRA_STREAM,
                getUriForFile(context, context.getFileStreamPath(path).getAbsolutePath()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(
                Intent.createChooser(intent, context.getString(titleRes)));
    }

    private static Uri getUriForFile(Context context, String absolutePath) {
        File file = new File(absolutePath);
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
    }
}
