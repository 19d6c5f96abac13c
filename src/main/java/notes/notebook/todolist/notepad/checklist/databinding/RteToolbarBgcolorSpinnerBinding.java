/*
 * Gives typed access to the rte_toolbar_bgcolor_spinner layout, whose root is itself a TextView
 * that is also exposed as title. Both inflate overloads funnel into bind, which does no child
 * lookup: it null-checks the root and casts it.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import notes.notebook.todolist.notepad.checklist.R;

public final class RteToolbarBgcolorSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private RteToolbarBgcolorSpinnerBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RteToolbarBgcolorSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RteToolbarBgcolorSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params built for parent; a
    // null parent leaves them unset.
    View root = inflater.inflate(R.layout.rte_toolbar_bgcolor_spinner, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RteToolbarBgcolorSpinnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title is the root itself, so a root that is not a TextView fails here with
    // ClassCastException.
    TextView title = (TextView) rootView;

    return new RteToolbarBgcolorSpinnerBinding((TextView) rootView, title);
  }
}
