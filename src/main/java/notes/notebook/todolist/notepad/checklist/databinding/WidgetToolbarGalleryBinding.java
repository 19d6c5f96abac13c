/*
 * Binds the gallery toolbar layout R.layout.widget_toolbar_gallery: three ImageButtons and a title
 * TextView found by id under a ConstraintLayout root. inflate creates the views and passes the
 * root to bind, which builds the binding only if all four are found and otherwise throws with the
 * missing id's name.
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

public final class WidgetToolbarGalleryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton delete;

  public final ImageButton navigation;

  public final ImageButton share;

  public final TextView title;

  private WidgetToolbarGalleryBinding(ConstraintLayout rootView, ImageButton delete,
      ImageButton navigation, ImageButton share, TextView title) {
    this.rootView = rootView;
    this.delete = delete;
    this.navigation = navigation;
    this.share = share;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WidgetToolbarGalleryBinding inflate(LayoutInflater inflater) {
    // No parent means no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static WidgetToolbarGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_toolbar_gallery, parent, false);
    // Attachment is done here rather than by inflate so the returned root stays the inflated
    // toolbar; parent must be non-null when this branch runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetToolbarGalleryBinding bind(View rootView) {
    int id;
    // Lookups go delete, navigation, share, title; if share is absent, for example, the break
    // leaves id at R.id.share and title is never looked up.
    missingId: {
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

      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WidgetToolbarGalleryBinding((ConstraintLayout) rootView, delete, navigation, share,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
