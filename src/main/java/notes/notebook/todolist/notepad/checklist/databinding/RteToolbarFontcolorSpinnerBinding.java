/*
 * Holds the rte_toolbar_fontcolor_spinner layout, made of one TextView that getRoot returns and
 * that is also published as title. The two-argument inflate is the only place the view is built;
 * the short overload and direct callers of bind reach the same null check and cast.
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

public final class RteToolbarFontcolorSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private RteToolbarFontcolorSpinnerBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RteToolbarFontcolorSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RteToolbarFontcolorSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater uses parent only for layout params; the addView
    // below decides attachment.
    View root = inflater.inflate(R.layout.rte_toolbar_fontcolor_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RteToolbarFontcolorSpinnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting rather than searching means an inflated root of any other type throws
    // ClassCastException.
    TextView title = (TextView) rootView;

    return new RteToolbarFontcolorSpinnerBinding((TextView) rootView, title);
  }
}
