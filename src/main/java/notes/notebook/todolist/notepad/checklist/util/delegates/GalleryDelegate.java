/*
 * Lets the user pick one image with the system photo picker and delivers it as a Bitmap through
 * LiveData. launchGallery opens the picker with an image-only filter. handleResult decodes the
 * chosen Uri through the app's ExecutorService and posts either the Bitmap or the load error.
 */
package notes.notebook.todolist.notepad.checklist.util.delegates;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.lang.ref.WeakReference;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.services.executor.ExecutorService;
import notes.notebook.todolist.notepad.checklist.util.helpers.ImageHelper;

public class GalleryDelegate {
    private final ActivityResultLauncher<PickVisualMediaRequest> pickImage;
    private final WeakReference<AppCompatActivity> activity;
    private final ExecutorService executorService = App.getInstance().getContainer().executorService;
    private MutableLiveData<Bitmap> imageLiveData;
    private MutableLiveData<Throwable> errorLiveData;

    /**
     * Must be constructed before the activity is STARTED, as registerForActivityResult requires.
     */
    public GalleryDelegate(AppCompatActivity activity) {
        pickImage = activity.registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                this::handleResult
        );
        this.activity = new WeakReference<>(activity);
    }

    /**
     * Each call replaces the LiveData, so only the instance returned last receives images.
     */
    public LiveData<Bitmap> getImageLiveData() {
        imageLiveData = new MutableLiveData<>();
        return imageLiveData;
    }

    public LiveData<Throwable> getErrorLiveData() {
        errorLiveData = new MutableLiveData<>();
        return errorLiveData;
    }

    public void launchGallery() {
        pickImage.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build()
        );
    }

    /**
     * The picker returns a null Uri when the user backs out. That case, a cleared activity, or an
     * image LiveData not yet fetched all end here with no callback.
     */
    private void handleResult(Uri uri) {
        if (activity != null && activity.get() != null && imageLiveData != null && uri != null) {
            executorService.executeActionWithResult(
                    () -> ImageHelper.loadBitmap(activity.get(), uri),
                    imageLiveData::postValue,
                    errorLiveData::postValue
            );
        }
    }

}
