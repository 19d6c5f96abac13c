/*
 * Gives typed access to the views of the permissions_fragment_new layout, either by inflating that
 * layout or by wrapping a root that is already inflated. Both inflate overloads end in bind, which
 * looks up each required child by id in a fixed order. If all are found, bind passes them with the
 * root to the private constructor. The first one not found stops the process with a
 * NullPointerException naming its id, so a binding object is never built with a null view.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class PermissionsFragmentNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final LinearLayout overlayPermissionLayout;

  @NonNull
  public final ImageView permOverlayIcon;

  @NonNull
  public final ImageView permPhoneStateIcon;

  private PermissionsFragmentNewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cardTitle, @NonNull LinearLayout overlayPermissionLayout,
      @NonNull ImageView permOverlayIcon, @NonNull ImageView permPhoneStateIcon) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.overlayPermissionLayout = overlayPermissionLayout;
    this.permOverlayIcon = permOverlayIcon;
    this.permPhoneStateIcon = permPhoneStateIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionsFragmentNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionsFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters that suit it, while
    // attaching is left to the next step; when attachToParent is true, parent must therefore be
    // non-null.
    View root = inflater.inflate(R.layout.permissions_fragment_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionsFragmentNewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the shared failure exit. Each null lookup breaks out with id still
    // holding the view that was missing, so the message below names that view and no later lookup
    // runs.
    missingId: {
      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.overlay_permission_layout;
      LinearLayout overlayPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayPermissionLayout == null) {
        break missingId;
      }

      id = R.id.perm_overlay_icon;
      ImageView permOverlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (permOverlayIcon == null) {
        break missingId;
      }

      id = R.id.perm_phone_state_icon;
      ImageView permPhoneStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (permPhoneStateIcon == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout throws
      // ClassCastException instead of the missing-view error.
      return new PermissionsFragmentNewBinding((FrameLayout) rootView, cardTitle,
          overlayPermissionLayout, permOverlayIcon, permPhoneStateIcon);
    }
    // getResourceName turns the integer id into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
