/*
 * Wraps the scrolling-text layout: inflate builds the view tree from
 * R.layout.widget_scrolling_text and passes it to bind, which looks up its single TextView child
 * and returns an object holding it next to the FrameLayout root.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class WidgetScrollingTextBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView text;

  private WidgetScrollingTextBinding(FrameLayout rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static WidgetScrollingTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetScrollingTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without attaching;
    // attaching is done separately below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_scrolling_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetScrollingTextBinding bind(View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the error path with id still holding the
    // resource that was not found.
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new WidgetScrollingTextBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
