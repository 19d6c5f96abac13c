/*
 * Feeds a RecyclerView with image file names that are resolved in the app's private files
 * directory and loaded with Glide. The adapter keeps its own list, which setImages replaces in
 * full, and getImage reads from it by position for the activity's delete and share.
 */
package notes.notebook.todolist.notepad.checklist.ui.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import notes.notebook.todolist.notepad.checklist.R;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryItemViewHolder> {

    /**
     * Owned by the adapter; setImages copies entries into it, so later changes to the caller's
     * list do not affect it.
     */
    private final ArrayList<String> images = new ArrayList<>();

    /**
     * Clears and refills the list, then redraws every row, because no item-level change
     * information is available.
     */
    public void setImages(ArrayList<String> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GalleryItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new GalleryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryItemViewHolder holder, int position) {
        Glide.with(holder.imageView)
                .load(holder.itemView.getContext().getFileStreamPath(images.get(position)).getAbsolutePath())
                .fitCenter()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_image_placeholder)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public String getImage(int position) {
        return images.get(position);
    }

}
