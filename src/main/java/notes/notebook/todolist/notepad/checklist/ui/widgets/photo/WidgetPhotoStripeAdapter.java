/*
 * Adapter with at most one row, which holds a nested photo stripe for a single note's images.
 * setNoteEntity swaps the note and rebinds. The row hides the stripe when the note has no images;
 * otherwise it fills the stripe with white-bordered photos and forwards taps to the registered
 * listener.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;

public class WidgetPhotoStripeAdapter extends RecyclerView.Adapter<WidgetPhotoStripeViewHolder> {
    private NoteEntity noteEntity;
    private OnPhotoSelectedListener onPhotoSelectedListener;

    /**
     * Passing null empties the adapter, because getItemCount then returns 0.
     */
    public void setNoteEntity(NoteEntity noteEntity) {
        this.noteEntity = noteEntity;
        notifyDataSetChanged();
    }

    public void setOnPhotoSelectedListener(OnPhotoSelectedListener onPhotoSelectedListener) {
        this.onPhotoSelectedListener = onPhotoSelectedListener;
    }

    @NonNull
    @Override
    public WidgetPhotoStripeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WidgetPhotoStripeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_widget_photo_stripe, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WidgetPhotoStripeViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // A null or empty image list takes the else branch. That branch hides the stripe, empties
        // it and drops its listener, so a reused row keeps no old photos or callbacks.
        if (noteEntity.images != null && !noteEntity.images.isEmpty()) {
            holder.widgetPhotoStripe.setVisibility(View.VISIBLE);
            holder.widgetPhotoStripe.setImages(noteEntity.images, ResourcesCompat.getColor(context.getResources(), R.color.white, context.getTheme()));
            holder.widgetPhotoStripe.setOnPhotoSelectedListener(onPhotoSelectedListener);
        } else {
            holder.widgetPhotoStripe.setVisibility(View.GONE);
            holder.widgetPhotoStripe.clearImages();
            holder.widgetPhotoStripe.setOnPhotoSelectedListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // onBindViewHolder runs only when this returns 1, so noteEntity is never null there.
        return noteEntity == null ? 0 : 1;
    }
}
