/*
 * Wraps the item_rt_edit_text layout: a ConstraintLayout root containing one RTEditText,
 * editorText, from the rteditor library. inflate creates the layout and delegates to bind. bind
 * finds editorText below the root and returns a holder, or throws a NullPointerException naming
 * the resource when it is missing.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.onegravity.rteditor.RTEditText;

import notes.notebook.todolist.notepad.checklist.R;

public final class ItemRtEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RTEditText editorText;

  private ItemRtEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull RTEditText editorText) {
    this.rootView = rootView;
    this.editorText = editorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRtEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRtEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root. The optional addView that
    // follows requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_rt_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRtEditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editorText;
      // If the view under this id is not an RTEditText, the assignment throws ClassCastException
      // rather than breaking out.
      RTEditText editorText = ViewBindings.findChildViewById(rootView, id);
      if (editorText == null) {
        break missingId;
      }

      return new ItemRtEditTextBinding((ConstraintLayout) rootView, editorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
