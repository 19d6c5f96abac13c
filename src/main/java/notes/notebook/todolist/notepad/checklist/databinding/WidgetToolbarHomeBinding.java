/*
 * Binds the home toolbar layout R.layout.widget_toolbar_home, exposing three ImageButtons, an
 * EditText and a title TextView under a ConstraintLayout root. inflate creates the tree and hands
 * it to bind; bind finds each view by id, in declaration order, and returns a binding only when
 * every one is present. The binding only holds references and sets no view state.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class WidgetToolbarHomeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton navigation;

  public final ImageButton search;

  /**
   * Typed as EditText, so the view with id searchEditText must be an EditText or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  public final EditText searchEditText;

  public final TextView title;

  public final ImageButton viewType;

  private WidgetToolbarHomeBinding(ConstraintLayout rootView, ImageButton navigation,
      ImageButton search, EditText searchEditText, TextView title, ImageButton viewType) {
    this.rootView = rootView;
    this.navigation = navigation;
    this.search = search;
    this.searchEditText = searchEditText;
    this.title = title;
    this.viewType = viewType;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WidgetToolbarHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetToolbarHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root rather than the parent; when
    // attaching, parent must not be null.
    View root = inflater.inflate(R.layout.widget_toolbar_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetToolbarHomeBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out with id set to the view just searched for, so the exception names
    // the first missing view, for example R.id.view_type if only that one is absent.
    missingId: {
      id = R.id.navigation;
      ImageButton navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.search;
      ImageButton search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_type;
      ImageButton viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      return new WidgetToolbarHomeBinding((ConstraintLayout) rootView, navigation, search,
          searchEditText, title, viewType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
