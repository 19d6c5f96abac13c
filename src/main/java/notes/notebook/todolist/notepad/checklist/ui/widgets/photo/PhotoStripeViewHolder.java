/*
 * Caches the card and image views of one thumbnail once, so binding does not look them up again.
 * The fields are package-private so that PhotoStripeAdapter can read them.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.photo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import notes.notebook.todolist.notepad.checklist.R;

public class PhotoStripeViewHolder extends RecyclerView.ViewHolder {
    final MaterialCardView cardView;
    final ImageView imageView;
    public PhotoStripeViewHolder(@NonNull View itemView) {
        super(itemView);

        cardView = itemView.findViewById(R.id.cardView);
        imageView = itemView.findViewById(R.id.imageView);
    }
}
