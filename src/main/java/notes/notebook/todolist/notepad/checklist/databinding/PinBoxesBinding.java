/*
 * Binds the pin_boxes layout: a LinearLayout root holding four ImageViews that bind finds by their
 * ids, pin_char_1 through pin_char_4. The inflate overloads create the tree and then delegate to
 * bind. bind either returns a holder with all four references or throws NullPointerException for
 * the first id that is absent. The references are final and set once, so later changes to the
 * hierarchy are not reflected.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class PinBoxesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pinChar1;

  @NonNull
  public final ImageView pinChar2;

  @NonNull
  public final ImageView pinChar3;

  @NonNull
  public final ImageView pinChar4;

  /**
   * Arguments arrive in the same order bind looks the views up in, pinChar1 through pinChar4, and
   * each is stored unchanged in the field with the same number.
   */
  private PinBoxesBinding(@NonNull LinearLayout rootView, @NonNull ImageView pinChar1,
      @NonNull ImageView pinChar2, @NonNull ImageView pinChar3, @NonNull ImageView pinChar4) {
    this.rootView = rootView;
    this.pinChar1 = pinChar1;
    this.pinChar2 = pinChar2;
    this.pinChar3 = pinChar3;
    this.pinChar4 = pinChar4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinBoxesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is attached
    // to nothing; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinBoxesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout parameters here. Adding the view is done
    // separately, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.pin_boxes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinBoxesBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in numeric order and stop at the first gap. If pin_char_2 and pin_char_4 are both
    // missing, only pin_char_2 is reported, because id still holds it when the block is left.
    missingId: {
      id = R.id.pin_char_1;
      ImageView pinChar1 = ViewBindings.findChildViewById(rootView, id);
      if (pinChar1 == null) {
        break missingId;
      }

      id = R.id.pin_char_2;
      ImageView pinChar2 = ViewBindings.findChildViewById(rootView, id);
      if (pinChar2 == null) {
        break missingId;
      }

      id = R.id.pin_char_3;
      ImageView pinChar3 = ViewBindings.findChildViewById(rootView, id);
      if (pinChar3 == null) {
        break missingId;
      }

      id = R.id.pin_char_4;
      ImageView pinChar4 = ViewBindings.findChildViewById(rootView, id);
      if (pinChar4 == null) {
        break missingId;
      }

      return new PinBoxesBinding((LinearLayout) rootView, pinChar1, pinChar2, pinChar3, pinChar4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
