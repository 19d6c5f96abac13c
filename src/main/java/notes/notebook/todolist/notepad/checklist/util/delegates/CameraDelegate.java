/*
 * Captures a photo with the device camera for an AppCompatActivity and publishes it as a Bitmap,
 * or a load error, through LiveData. askForPermissionAndLaunchCamera checks the camera permission
 * and starts the capture into a private output file. handleResult then decodes that file through
 * the app's ExecutorService and deletes it. The output File and Uri are saved with the activity
 * state, so a result that arrives after the activity is recreated can still find the photo.
 */
package notes.notebook.todolist.notepad.checklist.util.delegates;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.services.executor.ExecutorService;
import notes.notebook.todolist.notepad.checklist.util.helpers.CrashlyticsHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.ImageHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.PermissionHelper;

import timber.log.Timber;

public class CameraDelegate {
    /**
     * Registering a second provider under this key in the same activity throws, so each activity
     * can hold only one instance.
     */
    private static final String STATE_KEY = "camera_delegate_state";
    private final ActivityResultLauncher<Intent> cameraLauncher;
    private final WeakReference<AppCompatActivity> activity;
    private final ExecutorService executorService = App.getInstance().getContainer().executorService;
    private MutableLiveData<Bitmap> imageLiveData;
    private MutableLiveData<Throwable> errorLiveData;
    private File photoFile;
    private Uri photoUri;

    /**
     * Must run before the activity is STARTED, as registerForActivityResult requires. Only a weak
     * reference is kept, so a destroyed activity is not held in memory.
     */
    public CameraDelegate(AppCompatActivity activity) {
        cameraLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::handleResult
        );
        this.activity = new WeakReference<>(activity);
        activity.getSavedStateRegistry().registerSavedStateProvider(STATE_KEY, this::saveState);
    }

    /**
     * Writes both paths only while a capture is pending; otherwise it returns an empty Bundle,
     * which restoreState leaves untouched.
     */
    private Bundle saveState() {
        Bundle state = new Bundle();
        if (photoFile != null && photoUri != null) {
            state.putString("photoFile", photoFile.getAbsolutePath());
            state.putString("photoUri", photoUri.toString());
        }
        return state;
    }

    /**
     * The registry hands out the restored Bundle only once, and both entries must be present
     * before either field is set.
     */
    private void restoreState() {
        var localActivity = activity.get();
        if (localActivity == null) return;
        Bundle state = localActivity.getSavedStateRegistry().consumeRestoredStateForKey(STATE_KEY);
        if (state != null && state.getString("photoFile") != null && state.getString("photoUri") != null) {
            photoFile = new File(state.getString("photoFile"));
            photoUri = Uri.parse(state.getString("photoUri"));
        }
    }

    /**
     * Each call replaces the field with a new LiveData, so only the instance returned last
     * receives images.
     */
    public LiveData<Bitmap> getImageLiveData() {
        imageLiveData = new MutableLiveData<>();
        return imageLiveData;
    }

    public LiveData<Throwable> getErrorLiveData() {
        errorLiveData = new MutableLiveData<>();
        return errorLiveData;
    }

    public void askForPermissionAndLaunchCamera() {
        if (activity != null && activity.get() != null) {
            var localActivity = this.activity.get();
            PermissionHelper.checkPermissions(
                    localActivity, Manifest.permission.CAMERA, () -> {

                        // Camera Intent
                        var intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Builds a name like note_<millis>.jpg in the app's private files
                        // directory; the millisecond timestamp keeps captures apart.
                        photoFile = localActivity.getFileStreamPath("note_" + Calendar.getInstance().getTimeInMillis() + ".jpg");

                        // The camera app cannot write to a private path, so it is given a
                        // FileProvider content Uri as EXTRA_OUTPUT instead.
                        photoUri = FileProvider.getUriForFile(
                                localActivity, "notes.notebook.todolist.notepad.checklist.provider", photoFile
                        );
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                        // If no activity handles ACTION_IMAGE_CAPTURE, the same intent is retried
                        // through a system chooser.
                        try {
                            cameraLauncher.launch(intent);
                        } catch (ActivityNotFoundException e) {
                            Intent chooserIntent = Intent.createChooser(intent, "");
                            cameraLauncher.launch(chooserIntent);
                        }
                    }
            );
        }
    }

    /**
     * Any result other than RESULT_OK is ignored. After process death the fields are empty, so the
     * pending Uri is first recovered from saved state.
     */
    private void handleResult(ActivityResult result) {
        if (photoUri == null) restoreState();
        if (activity != null && activity.get() != null && imageLiveData != null) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                executorService.executeActionWithResult(
                        () -> ImageHelper.loadBitmap(activity.get(), photoUri),
                        bmp -> {
                            try {
                                imageLiveData.postValue(bmp);
                                // The photo file is removed once the Bitmap has been posted; a
                                // failure at this point is only logged through Timber.
                                photoFile.delete();
                            } catch (Throwable throwable) {
                                Timber.e(throwable);
                            }
                        },
                        errorLiveData::postValue
                );
            }
        } else {
            // A missing activity or image LiveData is reported rather than thrown: a
            // NullPointerException describing the state is passed to CrashlyticsHelper.
            String logOutput = "Activity may be destroyed"
                    + " - activity: " + activity
                    + ", activity.get(): " + (activity != null ? activity.get() : "activity is null")
                    + ", imageLiveData: " + imageLiveData;

            CrashlyticsHelper.logException(new NullPointerException(logOutput));
        }
    }

}
