package notes.notebook.todolist.notepad.checklist.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;

/**
 * Image and sketch files in the app's files directory. Notes store only the bare file name, which
 * readers resolve with getFileStreamPath. Names carry a random UUID, because Drive keeps every
 * note's files by name in one folder per kind.
 */
public class ImageStorageService {

    private static final String IMAGE_EXTENSION = ".jpg";
    private static final String SKETCH_EXTENSION = ".png";

    private final Context context;

    public ImageStorageService(Context context) {
        this.context = context;
    }

    /**
     * Writes a JPEG and returns its file name. A write failure is thrown unchecked.
     */
    public String saveImageToFile(Bitmap bitmap, int noteId) {
        return save(bitmap, "image_" + noteId + "_" + UUID.randomUUID() + IMAGE_EXTENSION, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Writes a PNG, which keeps the transparent background of the sketch canvas.
     */
    public String saveSketchToFile(Bitmap bitmap, int noteId) {
        return save(bitmap, "sketch_" + noteId + "_" + UUID.randomUUID() + SKETCH_EXTENSION, Bitmap.CompressFormat.PNG);
    }

    private String save(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            bitmap.compress(format, 90, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return fileName;
    }

    /**
     * Also deletes sketches. An empty name, as a note without a sketch has, deletes nothing.
     */
    public void deleteImage(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            context.deleteFile(fileName);
        }
    }

    /**
     * Deletes every JPEG and PNG in the files directory; audio files stay.
     */
    public void deleteAllImages() {
        File[] files = context.getFilesDir().listFiles((dir, name) -> name.endsWith(IMAGE_EXTENSION) || name.endsWith(SKETCH_EXTENSION));
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }
}
