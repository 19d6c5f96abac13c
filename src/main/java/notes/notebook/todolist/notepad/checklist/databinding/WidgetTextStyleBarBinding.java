/*
 * Binds the text style bar layout R.layout.widget_text_style_bar, which holds eight formatting
 * ImageButtons under a ConstraintLayout root. inflate creates the views and passes the root to
 * bind; bind finds each button by id, in the order the fields are declared, and constructs the
 * binding only when all eight are found. The instance just holds references and does not attach
 * listeners or change view state.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class WidgetTextStyleBarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton formatBody;

  public final ImageButton formatBold;

  public final ImageButton formatClear;

  public final ImageButton formatH1;

  public final ImageButton formatH2;

  public final ImageButton formatItalic;

  public final ImageButton formatStrikethrough;

  public final ImageButton formatUnderline;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private WidgetTextStyleBarBinding(ConstraintLayout rootView, ImageButton formatBody,
      ImageButton formatBold, ImageButton formatClear, ImageButton formatH1, ImageButton formatH2,
      ImageButton formatItalic, ImageButton formatStrikethrough, ImageButton formatUnderline) {
    this.rootView = rootView;
    this.formatBody = formatBody;
    this.formatBold = formatBold;
    this.formatClear = formatClear;
    this.formatH1 = formatH1;
    this.formatH2 = formatH2;
    this.formatItalic = formatItalic;
    this.formatStrikethrough = formatStrikethrough;
    this.formatUnderline = formatUnderline;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WidgetTextStyleBarBinding inflate(LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  public static WidgetTextStyleBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is true the root is added by addView,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.widget_text_style_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetTextStyleBarBinding bind(View rootView) {
    int id;
    // Lookups run in a fixed order from formatBody to formatUnderline. If, for example, formatBody
    // is present but formatBold is absent, the break happens at the second lookup, the message
    // names formatBold, and the remaining six buttons are never searched.
    missingId: {
      id = R.id.formatBody;
      ImageButton formatBody = ViewBindings.findChildViewById(rootView, id);
      if (formatBody == null) {
        break missingId;
      }

      id = R.id.formatBold;
      ImageButton formatBold = ViewBindings.findChildViewById(rootView, id);
      if (formatBold == null) {
        break missingId;
      }

      id = R.id.formatClear;
      ImageButton formatClear = ViewBindings.findChildViewById(rootView, id);
      if (formatClear == null) {
        break missingId;
      }

      id = R.id.formatH1;
      ImageButton formatH1 = ViewBindings.findChildViewById(rootView, id);
      if (formatH1 == null) {
        break missingId;
      }

      id = R.id.formatH2;
      ImageButton formatH2 = ViewBindings.findChildViewById(rootView, id);
      if (formatH2 == null) {
        break missingId;
      }

      id = R.id.formatItalic;
      ImageButton formatItalic = ViewBindings.findChildViewById(rootView, id);
      if (formatItalic == null) {
        break missingId;
      }

      id = R.id.formatStrikethrough;
      ImageButton formatStrikethrough = ViewBindings.findChildViewById(rootView, id);
      if (formatStrikethrough == null) {
        break missingId;
      }

      id = R.id.formatUnderline;
      ImageButton formatUnderline = ViewBindings.findChildViewById(rootView, id);
      if (formatUnderline == null) {
        break missingId;
      }

      return new WidgetTextStyleBarBinding((ConstraintLayout) rootView, formatBody, formatBold,
          formatClear, formatH1, formatH2, formatItalic, formatStrikethrough, formatUnderline);
    }
    // Converts the id left by the failed lookup into its resource name, so a missing button is
    // reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
