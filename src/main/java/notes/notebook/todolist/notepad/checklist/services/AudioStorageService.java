package notes.notebook.todolist.notepad.checklist.services;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

/**
 * Names and deletes the AAC recordings kept in the app's files directory. Like images, they are
 * stored in notes by bare file name and named uniquely for the flat Drive folder.
 */
public class AudioStorageService {

    private static final String AUDIO_EXTENSION = ".aac";

    private final Context context;

    public AudioStorageService(Context context) {
        this.context = context;
    }

    /**
     * Only a name: the recorder creates the file.
     */
    public String createFilename(int noteId) {
        return "audio_" + noteId + "_" + UUID.randomUUID() + AUDIO_EXTENSION;
    }

    public void deleteAudio(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            context.deleteFile(fileName);
        }
    }

    public void deleteAllAudio() {
        File[] files = context.getFilesDir().listFiles((dir, name) -> name.endsWith(AUDIO_EXTENSION));
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }
}
