/*
 * Gives typed access to the button, close button and subtitle of the permissions_warning layout,
 * whose root is a LinearLayout. Inflating and binding work as a chain: inflate creates the view
 * tree, optionally attaches it, and hands the root to bind. bind finds the three children by id
 * and either builds the holder or throws, naming the first id it could not find.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class PermissionsWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final ImageButton permissionsClose;

  @NonNull
  public final TextView subtitle;

  private PermissionsWarningBinding(@NonNull LinearLayout rootView, @NonNull Button button1,
      @NonNull ImageButton permissionsClose, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.button1 = button1;
    this.permissionsClose = permissionsClose;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionsWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionsWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for that container
    // without adding it, so the view is added at most once, by the check below.
    View root = inflater.inflate(R.layout.permissions_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionsWarningBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run button1, permissions_close, subtitle; id is updated before each one, so if, for
    // example, permissions_close is absent, the exception names it and subtitle is never searched.
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.permissions_close;
      ImageButton permissionsClose = ViewBindings.findChildViewById(rootView, id);
      if (permissionsClose == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException, even if all three children exist.
      return new PermissionsWarningBinding((LinearLayout) rootView, button1, permissionsClose,
          subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
