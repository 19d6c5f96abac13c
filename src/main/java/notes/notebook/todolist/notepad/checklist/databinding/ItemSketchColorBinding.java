/*
 * Gives typed access to the item_sketch_color layout's two ImageViews, color and selectedColor,
 * under a ConstraintLayout root. inflate produces the tree and hands the root to bind. bind
 * resolves color first, then selectedColor, and constructs the holder only when both exist.
 * Otherwise it throws a NullPointerException naming the first missing one, so a holder is never
 * partly filled.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class ItemSketchColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView color;

  @NonNull
  public final ImageView selectedColor;

  private ItemSketchColorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView color,
      @NonNull ImageView selectedColor) {
    this.rootView = rootView;
    this.color = color;
    this.selectedColor = selectedColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSketchColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSketchColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not parent, because attachToRoot is false. parent lends only layout
    // params unless attachToParent adds the root to it.
    View root = inflater.inflate(R.layout.item_sketch_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSketchColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color;
      ImageView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      // id is updated before this lookup, so if only selectedColor is missing, the message names
      // selectedColor.
      id = R.id.selectedColor;
      ImageView selectedColor = ViewBindings.findChildViewById(rootView, id);
      if (selectedColor == null) {
        break missingId;
      }

      return new ItemSketchColorBinding((ConstraintLayout) rootView, color, selectedColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
