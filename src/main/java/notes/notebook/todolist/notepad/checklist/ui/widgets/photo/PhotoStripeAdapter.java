/*
 * Shows stored image file names as square thumbnails in a RecyclerView, loading each one with
 * Glide from the app's private files directory. The owner pushes the names, the side length and a
 * border colour through setImages, which replaces the whole list and rebinds every row. Taps are
 * reported to an optional listener by list index.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.photo;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.util.helpers.ColorHelper;

public class PhotoStripeAdapter extends RecyclerView.Adapter<PhotoStripeViewHolder> {
    /**
     * The adapter keeps its own list and copies the names into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private final ArrayList<String> images = new ArrayList<>();
    private OnPhotoSelectedListener listener;
    /**
     * Side length in pixels used for both width and height, which keeps each thumbnail square. It
     * stays 0 until the first setImages call.
     */
    private int photoSize = 0;
    private int color;

    public void setOnPhotoSelected(OnPhotoSelectedListener listener) {
        this.listener = listener;
    }

    public void setImages(List<String> images, int photoSize, int color) {
        this.images.clear();
        this.images.addAll(images);
        this.color = color;
        this.photoSize = photoSize;
        notifyDataSetChanged();
    }

    public void clearImages() {
        this.images.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhotoStripeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoStripeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_stripe, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull PhotoStripeViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        layoutParams.width = photoSize;
        layoutParams.height = photoSize;

        Glide.with(holder.imageView)
                .load(holder.itemView.getContext().getFileStreamPath(images.get(position)).getAbsolutePath())
                .centerCrop()
                .placeholder(R.drawable.ic_image_placeholder)
                .into(holder.imageView);

        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not when the row is bound, so it
            // follows later list changes. A row that is no longer in the list reports NO_POSITION
            // and is ignored.
            int clickedPosition = holder.getBindingAdapterPosition();
            if (listener != null && clickedPosition != RecyclerView.NO_POSITION) {
                // indexOf maps the tap back to the first entry with the same name, so for distinct
                // names this equals clickedPosition.
                listener.onPhotoSelected(images.indexOf(images.get(clickedPosition)));
            }
        });

        // The border uses the colour passed to setImages at 0.8 intensity.
        holder.cardView.setStrokeColor(ColorHelper.colorIntensity(color, 0.8f));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
