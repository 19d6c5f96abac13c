/*
 * Gives direct access to the item_filter_color layout's ImageView color and TextView name. Either
 * inflate overload creates the view tree and then delegates to bind, the single place where the
 * children are resolved and the root is cast to ConstraintLayout. A root of another type fails
 * that cast with ClassCastException. A missing child ends in a NullPointerException naming its
 * resource.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class ItemFilterColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView color;

  @NonNull
  public final TextView name;

  private ItemFilterColorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView color,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.color = color;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are checked in order, color then name. id is reassigned before each lookup, so
      // after a break it still holds the failing id: if only name is absent, the message names
      // name.
      id = R.id.color;
      ImageView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemFilterColorBinding((ConstraintLayout) rootView, color, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
