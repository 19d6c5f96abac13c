/*
 * Binds the layout R.layout.widget_toolbar_home_edit: five ImageButtons and a selectionCount
 * TextView under a ConstraintLayout root. inflate creates the views and calls bind, which looks
 * each one up by id in declaration order and constructs the binding only when all six are present;
 * otherwise it throws naming the first missing id.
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

public final class WidgetToolbarHomeEditBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton archive;

  public final ImageButton color;

  public final ImageButton delete;

  public final ImageButton navigation;

  public final ImageButton pin;

  /**
   * Declared as TextView, so the view found for R.id.selectionCount must be a TextView or
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  public final TextView selectionCount;

  private WidgetToolbarHomeEditBinding(ConstraintLayout rootView, ImageButton archive,
      ImageButton color, ImageButton delete, ImageButton navigation, ImageButton pin,
      TextView selectionCount) {
    this.rootView = rootView;
    this.archive = archive;
    this.color = color;
    this.delete = delete;
    this.navigation = navigation;
    this.pin = pin;
    this.selectionCount = selectionCount;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WidgetToolbarHomeEditBinding inflate(LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  public static WidgetToolbarHomeEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; the manual addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.widget_toolbar_home_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetToolbarHomeEditBinding bind(View rootView) {
    int id;
    // Each step sets id before searching; the first null result breaks out, so later views are not
    // searched and id names the missing one.
    missingId: {
      id = R.id.archive;
      ImageButton archive = ViewBindings.findChildViewById(rootView, id);
      if (archive == null) {
        break missingId;
      }

      id = R.id.color;
      ImageButton color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageButton navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageButton pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.selectionCount;
      TextView selectionCount = ViewBindings.findChildViewById(rootView, id);
      if (selectionCount == null) {
        break missingId;
      }

      return new WidgetToolbarHomeEditBinding((ConstraintLayout) rootView, archive, color, delete,
          navigation, pin, selectionCount);
    }
    // Turns the remaining id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
