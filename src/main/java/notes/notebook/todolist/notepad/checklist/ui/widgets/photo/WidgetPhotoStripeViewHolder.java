/*
 * Holds the nested photo stripe of the single row that WidgetPhotoStripeAdapter binds, found once
 * by id when the holder is built.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.photo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import notes.notebook.todolist.notepad.checklist.R;

public class WidgetPhotoStripeViewHolder extends RecyclerView.ViewHolder {
    WidgetPhotoStripe widgetPhotoStripe;
    public WidgetPhotoStripeViewHolder(@NonNull View itemView) {
        super(itemView);

        widgetPhotoStripe = itemView.findViewById(R.id.photoStripe);
    }
}
