/*
 * Binds the rte_toolbar_font_spinner layout, a lone TextView that serves both as the binding root
 * and as the public title field. inflate creates the view, optionally attaches it, and passes it
 * to bind, which checks for null and casts.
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

public final class RteToolbarFontSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private RteToolbarFontSpinnerBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RteToolbarFontSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no layout params until something adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RteToolbarFontSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rte_toolbar_font_spinner, parent, false);
    if (attachToParent) {
      // Attachment happens after inflation, so parent must be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RteToolbarFontSpinnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view fills both fields; bind finds nothing by id.
    TextView title = (TextView) rootView;

    return new RteToolbarFontSpinnerBinding((TextView) rootView, title);
  }
}
