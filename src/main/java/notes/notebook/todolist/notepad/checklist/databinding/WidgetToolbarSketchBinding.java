/*
 * Binds the sketch toolbar layout R.layout.widget_toolbar_sketch: four ImageButtons and a title
 * TextView found by id, plus a root field that is the ConstraintLayout root itself. inflate builds
 * the tree and calls bind; bind constructs the binding only when every looked-up view is present,
 * otherwise it throws naming the first absent id.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class WidgetToolbarSketchBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton delete;

  public final ImageButton discard;

  public final ImageButton navigation;

  /**
   * Same object as rootView and getRoot(), taken by casting in bind instead of by lookup.
   */
  public final ConstraintLayout root;

  public final ImageButton save;

  public final TextView title;

  private WidgetToolbarSketchBinding(ConstraintLayout rootView, ImageButton delete,
      ImageButton discard, ImageButton navigation, ConstraintLayout root, ImageButton save,
      TextView title) {
    this.rootView = rootView;
    this.delete = delete;
    this.discard = discard;
    this.navigation = navigation;
    this.root = root;
    this.save = save;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WidgetToolbarSketchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetToolbarSketchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Parent only supplies layout params here; attaching is done below so the returned root stays
    // the inflated toolbar, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_toolbar_sketch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetToolbarSketchBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.discard;
      ImageButton discard = ViewBindings.findChildViewById(rootView, id);
      if (discard == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageButton navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // No lookup or null check is needed for the root, so id still holds R.id.navigation; any
      // later break reassigns id first. The cast fails unless the layout root is a
      // ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.save;
      ImageButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WidgetToolbarSketchBinding((ConstraintLayout) rootView, delete, discard,
          navigation, root, save, title);
    }
    // Reached only by break; id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
