/*
 * Binds the widget_bottom_sheet_button layout: a ConstraintLayout root with an ImageButton in
 * wbsbImage and a TextView in wbsbText. Callers either inflate a fresh copy or bind an existing
 * view. Either way, bind resolves wbsbImage before wbsbText and fails fast on the first missing
 * id.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class WidgetBottomSheetButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton wbsbImage;

  @NonNull
  public final TextView wbsbText;

  private WidgetBottomSheetButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton wbsbImage, @NonNull TextView wbsbText) {
    this.rootView = rootView;
    this.wbsbImage = wbsbImage;
    this.wbsbText = wbsbText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBottomSheetButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBottomSheetButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the root, not the parent, comes back, while the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.widget_bottom_sheet_button, parent, false);
    // parent must be non-null here whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBottomSheetButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.wbsbImage;
      ImageButton wbsbImage = ViewBindings.findChildViewById(rootView, id);
      if (wbsbImage == null) {
        break missingId;
      }

      id = R.id.wbsbText;
      TextView wbsbText = ViewBindings.findChildViewById(rootView, id);
      if (wbsbText == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new WidgetBottomSheetButtonBinding((ConstraintLayout) rootView, wbsbImage, wbsbText);
    }
    // If wbsbImage is absent, wbsbText is never looked up, and the message names the wbsbImage
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
