/*
 * Full-screen pager over one note's images, opened with a note id and the index of the image to
 * show first. The view model loads the note and pushes it to the adapter, then the list scrolls to
 * the requested image, with a fall back to the first one. The toolbar's delete and share act on
 * the page currently snapped into view. On resume a PIN screen may be opened over the gallery, and
 * the pause time is recorded for the next check.
 */
package notes.notebook.todolist.notepad.checklist.ui.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.databinding.ActivityGalleryBinding;
import notes.notebook.todolist.notepad.checklist.ui.language.LocaleHelper;
import notes.notebook.todolist.notepad.checklist.ui.pin.PinEntryActivity;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.helpers.PinLockHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.ShareHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.SoftNavigationThemeHelper;

public class GalleryActivity extends AppCompatActivity {

    private static final String TAG = "GalleryActivity";
    /**
     * Intent extra keys, written by createIntent and read back in onCreate.
     */
    private static final String EXTRA_NOTE_ID = "EXTRA_NOTE_ID";
    private static final String EXTRA_IMAGE_INDEX = "EXTRA_IMAGE_INDEX";

    private ActivityGalleryBinding binding;
    private GalleryViewModel galleryViewModel;
    private final GalleryAdapter galleryAdapter = new GalleryAdapter();

    public static Intent createIntent(Activity activity, int noteId, int imageIndex) {
        return new Intent(activity, GalleryActivity.class)
                .putExtra(EXTRA_NOTE_ID, noteId)
                .putExtra(EXTRA_IMAGE_INDEX, imageIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set locale
        var localeStr = MainAppData.getInstance(this).getLocale();
        // A stored locale string is applied before the layout is inflated, so the inflated views
        // use that language; an empty value keeps the system locale.
        if (!TextUtils.isEmpty(localeStr)) {
            LocaleHelper.setApplicationLocale(this, localeStr);
        }

        binding = ActivityGalleryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.setOnNavigationClickListener(v -> finish());

        // PagerSnapHelper snaps to one item per swipe, so the first completely visible position is
        // the image the user is looking at.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(binding.recyclerView);
        binding.recyclerView.setAdapter(galleryAdapter);

        galleryViewModel = new ViewModelProvider(this).get(GalleryViewModel.class);
        // A missing extra gives -1, which is still passed to loadNoteById and deleteImage.
        var noteId = getIntent().getIntExtra(EXTRA_NOTE_ID, -1);

        // Runs on every note emission, so the images are reset and the list scrolls back to the
        // requested index each time the note changes.
        galleryViewModel.getNoteLiveData().observe(this, noteEntity -> {
            binding.toolbar.setTitle(noteEntity.title);
            galleryAdapter.setImages(noteEntity.images);
            int imageIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
            // An out-of-range index falls back to the first image; for example index 5 with 3
            // images becomes 0.
            imageIndex = imageIndex < noteEntity.images.size() ? imageIndex : 0;
            binding.recyclerView.smoothScrollToPosition(imageIndex);
        });

        binding.toolbar.setOnDeleteClickListener(view -> {
            RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // Reads the page on screen at the moment of the click rather than any stored
                // index.
                var position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                var image = galleryAdapter.getImage(position);
                galleryViewModel.deleteImage(image, noteId);
                // The activity closes right after asking for the deletion and does not wait for it
                // to finish.
                finish();
            }
        });

        binding.toolbar.setOnShareClickListener(view -> {
            RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                var position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                var image = galleryAdapter.getImage(position);
                ShareHelper.shareImage(this, image);
            }
        });

        // Called after the observer is registered; the observed LiveData would deliver the note to
        // a later observer anyway.
        galleryViewModel.loadNoteById(noteId);

        int surfaceColor = ContextCompat.getColor(this, R.color.white);
        SoftNavigationThemeHelper.setNavigationBarColor(surfaceColor, true, getWindow());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PinLockHelper decides whether the lock is due; the TAG extra tells PinEntryActivity
        // which screen it is covering.
        if (PinLockHelper.showPinDialog(this)) {
            Intent intent = new Intent(this, PinEntryActivity.class);
            intent.putExtra("LOCKED_ACTIVITY_NAME", TAG);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the pause time that showPinDialog checks on the next resume.
        PinLockHelper.setLastPause();
    }

}
