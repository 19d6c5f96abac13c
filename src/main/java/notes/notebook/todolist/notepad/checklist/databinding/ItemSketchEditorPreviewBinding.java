/*
 * Binds the item_sketch_editor_preview layout, a CardView root around one ImageView, sketch.
 * inflate builds the tree and passes the root to bind. bind finds sketch below the root and
 * returns a holder, or throws a NullPointerException naming the resource if sketch is absent.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class ItemSketchEditorPreviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView sketch;

  private ItemSketchEditorPreviewBinding(@NonNull CardView rootView, @NonNull ImageView sketch) {
    this.rootView = rootView;
    this.sketch = sketch;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSketchEditorPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSketchEditorPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the card root. It is added to parent only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sketch_editor_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSketchEditorPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sketch;
      ImageView sketch = ViewBindings.findChildViewById(rootView, id);
      if (sketch == null) {
        break missingId;
      }

      // The root is cast to CardView, so a layout whose root is another type fails here with
      // ClassCastException.
      return new ItemSketchEditorPreviewBinding((CardView) rootView, sketch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
