/*
 * Wraps Google Drive calls for backing up notes. It creates and finds folders, uploads the notes
 * list as JSON along with audio, image and sketch files, downloads files into app-private storage,
 * and deletes files. create builds the Drive client from the last signed-in Google account. Every
 * operation is submitted to one single-thread executor and returned as a Play services Task, so
 * calls run one at a time in submission order. Most lookups find a file by name inside a folder id
 * and act on the first match. Failures surface as a failed Task, usually with the IOException
 * wrapped in a RuntimeException.
 */
package notes.notebook.todolist.notepad.checklist.util.delegates;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.gson.Gson;
import com.onegravity.rteditor.api.RTApi;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;

public class GoogleDriveFileOperationsDelegate {
    /**
     * With a single thread, a slow upload delays every later call on this instance, and no two
     * calls ever run against drive at the same time.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Drive drive;

    public GoogleDriveFileOperationsDelegate(Drive drive) {
        this.drive = drive;
    }

    /**
     * Returns null when no Google account is signed in, so callers must check the result. The
     * credential asks only for the DRIVE_FILE scope, which limits access to files this app created
     * or opened. Folders and files made elsewhere therefore do not appear in the queries below.
     */
    public static GoogleDriveFileOperationsDelegate create(Context context) {
        var googleAccount = GoogleSignIn.getLastSignedInAccount(context);
        if (googleAccount == null) {
            return null;
        }
        var credential = GoogleAccountCredential.usingOAuth2(
                context, Collections.singleton(DriveScopes.DRIVE_FILE)
        );
        credential.setSelectedAccount(googleAccount.getAccount());
        var builder = new Drive.Builder(
                new NetHttpTransport(),
                GsonFactory.getDefaultInstance(),
                credential)
                .setApplicationName(context.getString(R.string.app_name));
        // On a development machine, -Ddrive.rootUrl points the client at a local Drive replacement.
        String rootUrl = System.getProperty("drive.rootUrl");
        if (rootUrl != null) builder.setRootUrl(rootUrl);
        var googleDriveService = builder.build();

        return new GoogleDriveFileOperationsDelegate(googleDriveService);
    }

    // Escapes a value placed inside single quotes in a Drive query
    private static String escapeQueryValue(String value) {
        // Backslashes are doubled before quotes are escaped; in the other order, the backslash
        // added before each quote would itself be doubled. Example: it's\x becomes it\'s\\x. A
        // null value is returned as null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Completes with the new folder's id, and a null parentId places the folder at the Drive root.
     * Drive allows duplicate names, so this creates a new folder even when one with the same name
     * exists; use findFolderId to reuse an existing one.
     */
    public Task<String> createFolder(String name, String parentId) {
        return Tasks.call(executor, () -> {
            try {
                return createFolderOnDrive(name, parentId);
            } catch (IOException exception) {
                throw new RuntimeException(exception);
            }
        });
    }

    private String createFolderOnDrive(String folderName, String parentId) throws IOException {
        var file = new File().setMimeType("application/vnd.google-apps.folder").setName(folderName);

        if (parentId != null) {
            file.setParents(Collections.singletonList(parentId));
        }

        var googleFile = drive
                .files()
                .create(file)
                .setFields("id") // Only get the id of the document we created
                .execute();
        // A null response becomes an IOException, which createFolder wraps in a RuntimeException.
        if (googleFile == null) {
            throw new IOException("Null result when requesting folder creation.");
        }

        return googleFile.getId();
    }

    public Task<String> findFolderId(String folderName, String parentId) {
        return Tasks.call(executor, () -> {
            // Matches only folders that are not in the trash. The returned names are checked again
            // below with equalsIgnoreCase.
            String query = "mimeType='application/vnd.google-apps.folder' and name='"
                    + escapeQueryValue(folderName) + "' and trashed = false";

            if (parentId != null) {
                query += " and '" + escapeQueryValue(parentId) + "' in parents";
            }

            String folderId = null;
            String pageToken = null;

            // Pages are requested until no nextPageToken comes back. break leaves only the for
            // loop, so every page is still scanned and the last match found is returned. The
            // result is null when nothing matches.
            try {
                do {
                    var result = drive
                            .files()
                            .list()
                            .setQ(query)
                            .setSpaces("drive")
                            .setFields("nextPageToken, files(id, name)")
                            .setPageToken(pageToken)
                            .execute();
                    for (var file : result.getFiles()) {
                        if (file.getName() != null && file.getName().equalsIgnoreCase(folderName)) {
                            folderId = file.getId();
                            break;
                        }
                    }
                    pageToken = result.getNextPageToken();
                } while (pageToken != null);
                return folderId;
            } catch (Throwable throwable) {
                throw new IOException("findFolderId error: " + throwable.getMessage());
            }
        });
    }

    /**
     * Each call creates a new notes.json in the folder rather than replacing one, which is why
     * getNotesFileContent picks the newest by createdTime. Completes with the new file's id.
     */
    public Task<String> uploadNotesJsonToDrive(String folderId, List<NoteEntity> noteEntities) {
        return Tasks.call(executor, () -> {
            try {
                var gson = new Gson();
                String json = gson.toJson(noteEntities);

                // The JSON is written to a temporary file because FileContent uploads from disk.
                // The finally block deletes that file whether or not the upload succeeds.
                java.io.File tempFile = java.io.File.createTempFile("temp", ".json");
                try {
                    try (FileWriter writer = new FileWriter(tempFile)) {
                        writer.write(json);
                    }

                    var file = new File()
                            .setName("notes.json")
                            .setMimeType("application/json");

                    if (folderId != null) {
                        file.setParents(List.of(folderId));
                    }

                    var mediaContent = new FileContent("application/json", tempFile);

                    var uploadedFile = drive.files().create(file, mediaContent)
                            .setFields("id, name, parents")
                            .execute();

                    return uploadedFile.getId();
                } finally {
                    tempFile.delete();
                }
            } catch (IOException exception) {
                throw new RuntimeException(exception);
            }
        });
    }

    /**
     * Looks up the file by exact name in folderId and writes the first match to the app's private
     * files directory under the same name. MODE_PRIVATE truncates, so any local file with that
     * name is replaced. Completes with true; a missing file or an I/O error fails the Task.
     */
    public Task<Boolean> downloadNoteAudio(String filename, String folderId) {
        return Tasks.call(executor, () -> {
            try {
                FileList result = drive.files().list()
                        .setQ("'" + escapeQueryValue(folderId) + "' in parents" + " and name = '" + escapeQueryValue(filename) + "'")
                        .setFields("files(id, name)")
                        .execute();
                if (result.getFiles().isEmpty()) {
                    throw new IOException("File not found: " + filename);
                } else {
                    String fileId = result.getFiles().get(0).getId();

                    FileOutputStream out = null;
                    try {
                        out = RTApi.getApplicationContext().openFileOutput(filename, Context.MODE_PRIVATE);
                        drive.files().get(fileId).executeMediaAndDownloadTo(out);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    } finally {
                        // Closing here ensures a failed download does not leave the file handle
                        // open. An IOException from close also ends up failing the Task.
                        if (out != null) {
                            out.close();
                        }
                    }
                }
            } catch (IOException exception) {
                throw new RuntimeException(exception);
            }
            return true;
        });
    }

    /**
     * Performs the same steps as downloadNoteAudio, for sketch files.
     */
    public Task<Boolean> downloadNoteSketch(String filename, String folderId) {
        return Tasks.call(executor, () -> {
            try {
                FileList result = drive.files().list()
                        .setQ("'" + escapeQueryValue(folderId) + "' in parents" + " and name = '" + escapeQueryValue(filename) + "'")
                        .setFields("files(id, name)")
                        .execute();
                if (result.getFiles().isEmpty()) {
                    throw new IOException("File not found: " + filename);
                } else {
                    String fileId = result.getFiles().get(0).getId();

                    FileOutputStream out = null;
                    try {
                        out = RTApi.getApplicationContext().openFileOutput(filename, Context.MODE_PRIVATE);
                        drive.files().get(fileId).executeMediaAndDownloadTo(out);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    } finally {
                        if (out != null) {
                            out.close();
                        }
                    }
                }
            } catch (IOException exception) {
                throw new RuntimeException(exception);
            }
            return true;
        });
    }


    /**
     * Performs the same steps as downloadNoteAudio, for image files.
     */
    public Task<Boolean> downloadNoteImage(String filename, String folderId) {
        return Tasks.call(executor, () -> {
            try {
                FileList result = drive.files().list()
                        .setQ("'" + escapeQueryValue(folderId) + "' in parents" + " and name = '" + escapeQueryValue(filename) + "'")
                        .setFields("files(id, name)")
                        .execute();
                if (result.getFiles().isEmpty()) {
                    throw new IOException("File not found: " + filename);
                } else {
                    String fileId = result.getFiles().get(0).getId();

                    FileOutputStream out = null;
                    try {
                        out = RTApi.getApplicationContext().openFileOutput(filename, Context.MODE_PRIVATE);
                        drive.files().get(fileId).executeMediaAndDownloadTo(out);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    } finally {
                        if (out != null) {
                            out.close();
                        }
                    }
                }
            } catch (IOException exception) {
                throw new RuntimeException(exception);
            }
            return true;
        });
    }

    /**
     * Only the first file with that name in the folder is removed, and files().delete removes it
     * permanently rather than moving it to the trash. A missing file fails the Task.
     */
    public Task<Boolean> deleteFile(String fileName, String folderId) {
        return Tasks.call(executor, () -> {
            try {
                FileList result = drive.files().list()
                        .setQ("'" + escapeQueryValue(folderId) + "' in parents" + " and name = '" + escapeQueryValue(fileName) + "'")
                        .setFields("files(id, name)")
                        .execute();
                if (result.getFiles().isEmpty()) {
                    throw new IOException("File not found: " + fileName + " in folder: " + folderId);
                } else {
                    String fileId = result.getFiles().get(0).getId();
                    drive.files().delete(fileId).execute();
                }
            } catch (IOException exception) {
                throw new RuntimeException(exception);
            }
            return true;
        });
    }

    /**
     * Reads the most recently created notes.json in the folder that is not trashed. Decoding it as UTF-8 matches Android's
     * default charset, which the FileWriter used when uploading.
     */
    public Task<String> getNotesFileContent(String folderId) {
        return Tasks.call(executor, () -> {
            try {
                FileList result = drive.files().list()
                        .setQ("'" + escapeQueryValue(folderId) + "' in parents" + " and name = 'notes.json' and trashed = false")
                        .setOrderBy("createdTime desc")
                        .setFields("files(id, name, mimeType, parents)")
                        .execute();
                if (result.getFiles().isEmpty()) {
                    throw new IOException("File not found: notes.json");
                } else {
                    var file = result.getFiles().get(0);
                    // The whole file is buffered in memory before it is decoded into a String.
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    drive.files().get(file.getId()).executeMediaAndDownloadTo(out);
                    return out.toString("UTF-8");
                }
            } catch (IOException exception) {
                throw new RuntimeException(exception);
            }
        });
    }

    /**
     * These three thin wrappers fix the MIME type for each kind of file (AAC audio, JPEG images,
     * PNG sketches) and all pass through uploadFile.
     */
    public Task<File> uploadAudioFile(String folderId, String filename, java.io.File file) {
        return uploadFile(folderId, filename, "audio/aac", file);
    }

    public Task<File> uploadImageFile(String folderId, String filename, java.io.File file) {
        return uploadFile(folderId, filename, "image/jpeg", file);
    }

    public Task<File> uploadSketchFile(String folderId, String filename, java.io.File file) {
        return uploadFile(folderId, filename, "image/png", file);
    }

    /**
     * Uploads the local file as a new Drive file and does not replace an existing file with the
     * same name. Repeated uploads therefore leave duplicates, which the download lookups resolve
     * by taking the first one listed. Completes with the created file's id, name and parents; a
     * null folderId uploads to the root.
     */
    private Task<File> uploadFile(String folderId, String filename, String mimeType, java.io.File file) {
        return Tasks.call(executor, () -> {
            try {
                var fileMetadata = new File()
                        .setName(filename)
                        .setMimeType(mimeType);

                if (folderId != null) {
                    fileMetadata.setParents(Collections.singletonList(folderId));
                }

                var mediaContent = new FileContent(mimeType, file);


                return drive.files().create(fileMetadata, mediaContent)
                        .setFields("id, name, parents")
                        .execute();
            } catch (IOException exception) {
                throw new RuntimeException(exception);
            }
        });
    }
}
