/*
 * Holds the ImageView of one gallery page, found once by id when the holder is created.
 */
package notes.notebook.todolist.notepad.checklist.ui.gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class GalleryItemViewHolder extends RecyclerView.ViewHolder {

    ImageView imageView;

    public GalleryItemViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageView);
    }

}
