/*
 * Binds the exit_dialog_fixed layout, whose root is a FrameLayout, to typed fields for its ad
 * holder, dialog icon and the ok and cancel buttons. The inflate overloads inflate the layout and
 * then call bind, which resolves the four children by id in a fixed order. The binding is created
 * only if every child exists; otherwise bind throws a NullPointerException naming the first
 * missing id.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class ExitDialogFixedBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind's cast makes it fail with ClassCastException if
   * the layout root is not a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout adHolder;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final ImageView dialogIcon;

  @NonNull
  public final AppCompatButton okButton;

  private ExitDialogFixedBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout adHolder, @NonNull AppCompatButton cancelButton,
      @NonNull ImageView dialogIcon, @NonNull AppCompatButton okButton) {
    this.rootView = rootView;
    this.adHolder = adHolder;
    this.cancelButton = cancelButton;
    this.dialogIcon = dialogIcon;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitDialogFixedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitDialogFixedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand through addView rather than by the inflater, so attachToParent
    // set to true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.exit_dialog_fixed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitDialogFixedBinding bind(@NonNull View rootView) {
    // 'id' holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ad_holder;
      // Order of checks is ad_holder, cancel_button, dialog_icon, ok_button. Only the first absent
      // one appears in the exception.
      RelativeLayout adHolder = ViewBindings.findChildViewById(rootView, id);
      if (adHolder == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_icon;
      ImageView dialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogIcon == null) {
        break missingId;
      }

      id = R.id.ok_button;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Built only after all four lookups succeed.
      return new ExitDialogFixedBinding((FrameLayout) rootView, adHolder, cancelButton, dialogIcon,
          okButton);
    }
    // id still holds the value assigned just before the failing break, so the message names
    // exactly the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
