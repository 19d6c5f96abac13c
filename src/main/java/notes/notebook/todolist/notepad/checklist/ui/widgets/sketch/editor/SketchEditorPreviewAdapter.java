/*
 * Shows at most one sketch image in a RecyclerView. setSketch stores a file name and refreshes the
 * list, and getItemCount reports one row only when that name is present. onBindViewHolder loads
 * the file with Glide into the holder's image and, once it arrives, resizes the view's height to
 * match the image's proportions. The click listener is attached to the row during each bind, so a
 * listener set after a row is bound takes effect only when that row is bound again.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.editor;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import notes.notebook.todolist.notepad.checklist.R;

public class SketchEditorPreviewAdapter extends RecyclerView.Adapter<SketchEditorPreviewViewHolder> {

    private String sketchPath;
    private View.OnClickListener onClickListener;

    /**
     * The file name is resolved against the app's private files directory when a row is bound, so
     * it must be a name there, not an absolute path.
     */
    public void setSketch(String sketchPath) {
        this.sketchPath = sketchPath;
        // A full refresh is needed because the item count can switch between 0 and 1, and an
        // existing row must reload the new file.
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public SketchEditorPreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sketch_editor_preview, parent, false);

        return new SketchEditorPreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SketchEditorPreviewViewHolder holder, int position) {
        holder.itemView.setOnClickListener(onClickListener);
        // Caches on both memory and disk, showing the placeholder drawable until the load
        // finishes.
        Glide.with(holder.imageView)
                .load(holder.itemView.getContext().getFileStreamPath(sketchPath).getAbsolutePath())
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_image_placeholder)
                .into(new CustomViewTarget<ImageView, Drawable>(holder.imageView) {
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        holder.imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        holder.imageView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The height scales the sketch to the view's current width; for example, a
                        // view 600 px wide with a 300 x 200 image gets a height of 600 / 300 * 200
                        // = 400. If the view has not been laid out yet, its width is 0 and so is
                        // the height.
                        int imageWidth = resource.getIntrinsicWidth();
                        int imageHeight = resource.getIntrinsicHeight();
                        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();

                        // Set ImageView height to match its width and keep the aspect ratio of the sketch
                        layoutParams.height = (int) ((float) holder.imageView.getWidth() / imageWidth * imageHeight);
                        holder.imageView.setLayoutParams(layoutParams);
                        holder.imageView.setImageDrawable(resource);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // A null or blank path gives zero rows, so nothing is bound or loaded.
        return (sketchPath != null && !sketchPath.isBlank() ? 1 : 0);
    }

    /**
     * Stored only; it is applied to rows as they are bound.
     */
    public void setOnSketchClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
