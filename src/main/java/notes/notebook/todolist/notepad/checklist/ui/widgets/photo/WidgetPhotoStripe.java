/*
 * Custom view that wraps a RecyclerView and feeds it a PhotoStripeAdapter, sizing the thumbnails
 * from its own width. setImages waits for layout before it passes the names, size and colour on,
 * and the tap listener goes straight to the adapter.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import notes.notebook.todolist.notepad.checklist.databinding.WidgetPhotoStripeBinding;

public class WidgetPhotoStripe extends FrameLayout {
    private final PhotoStripeAdapter adapter = new PhotoStripeAdapter();

    public WidgetPhotoStripe(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WidgetPhotoStripe(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WidgetPhotoStripe(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        WidgetPhotoStripeBinding binding = WidgetPhotoStripeBinding.inflate(LayoutInflater.from(context), this, true);
        // In the layout editor preview no adapter is attached.
        if (!isInEditMode()) {
            binding.recyclerView.setAdapter(adapter);
        }
    }

    public void setOnPhotoSelectedListener(OnPhotoSelectedListener listener) {
        adapter.setOnPhotoSelected(listener);
    }

    public void setImages(List<String> images, int color) {
        // Posting defers the sizing so that getWidth is read after the view has been laid out, not
        // at the time of the call.
        post(() -> {
            int photoSize = getWidth();
            // Example for a width of 1000 px: one image gives 1000, two images give 500 each, and
            // three or more (or none) give 800, so the stripe scrolls.
            if (images.size() == 1) {
                photoSize = (int) (getWidth() * 1f);
            } else if (images.size() == 2) {
                photoSize = (int) (getWidth() * 0.5f);
            } else {
                photoSize = (int) (getWidth() * 0.8f);
            }

            adapter.setImages(images, photoSize, color);
        });
    }

    public void clearImages() {
        adapter.clearImages();
    }
}
