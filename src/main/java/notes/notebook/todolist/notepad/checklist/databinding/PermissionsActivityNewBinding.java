/*
 * Wraps the permissions_activity_new layout, whose root FrameLayout is itself exposed as
 * containerFl alongside a LinearLayout container, a fragment holder FrameLayout and an OK button
 * made of a FrameLayout plus its TextView. The inflate overloads build the tree and call bind,
 * which resolves the four children by ID before constructing the binding.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class PermissionsActivityNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, so getRoot() and containerFl are interchangeable.
   */
  @NonNull
  public final FrameLayout containerFl;

  @NonNull
  public final LinearLayout containerLl;

  @NonNull
  public final FrameLayout fragmentHolder;

  @NonNull
  public final FrameLayout okButton;

  @NonNull
  public final TextView okButtonText;

  private PermissionsActivityNewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerFl, @NonNull LinearLayout containerLl,
      @NonNull FrameLayout fragmentHolder, @NonNull FrameLayout okButton,
      @NonNull TextView okButtonText) {
    this.rootView = rootView;
    this.containerFl = containerFl;
    this.containerLl = containerLl;
    this.fragmentHolder = fragmentHolder;
    this.okButton = okButton;
    this.okButtonText = okButtonText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionsActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionsActivityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.permissions_activity_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionsActivityNewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Taken straight from the root by cast rather than searched, since the child lookup examines
      // only descendants and would never return the root itself.
      FrameLayout containerFl = (FrameLayout) rootView;

      id = R.id.container_ll;
      LinearLayout containerLl = ViewBindings.findChildViewById(rootView, id);
      if (containerLl == null) {
        break missingId;
      }

      id = R.id.fragment_holder;
      FrameLayout fragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHolder == null) {
        break missingId;
      }

      // okButton and okButtonText are independent lookups from the root; the text view need not
      // sit inside the button for bind to succeed.
      id = R.id.ok_button;
      FrameLayout okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ok_button_text;
      TextView okButtonText = ViewBindings.findChildViewById(rootView, id);
      if (okButtonText == null) {
        break missingId;
      }

      // The root is cast again here; this argument and containerFl are the same reference.
      return new PermissionsActivityNewBinding((FrameLayout) rootView, containerFl, containerLl,
          fragmentHolder, okButton, okButtonText);
    }
    // Example: with fragment_holder absent, the break leaves id at R.id.fragment_holder and the
    // message reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
