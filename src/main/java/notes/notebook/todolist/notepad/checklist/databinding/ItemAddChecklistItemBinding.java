/*
 * Wraps the item_add_checklist_item layout, whose root is a LinearLayout, in a binding with no
 * child fields; inflate and bind only hand back that root.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import notes.notebook.todolist.notepad.checklist.R;

public final class ItemAddChecklistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemAddChecklistItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddChecklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddChecklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_checklist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddChecklistItemBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, the only check is on the view itself. A null view is reported
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the view passed in is not a LinearLayout.
    return new ItemAddChecklistItemBinding((LinearLayout) rootView);
  }
}
