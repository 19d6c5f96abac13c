/*
 * Binds the R.layout.activity_sketch layout to typed fields: its root, which bind also stores as
 * main, plus three views found under it by id. inflate builds the tree and hands it to bind, which
 * throws naming the first missing id and otherwise returns a binding with every field set.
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

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.editor.WidgetSketchEditor;
import notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.toolbar.edit.WidgetSketchEditTools;
import notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.toolbar.edit.WidgetSketchToolbar;

public final class ActivitySketchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind assigns the cast root to both; this one is
   * public, while rootView is reached through getRoot.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final WidgetSketchEditor sketchEditor;

  @NonNull
  public final WidgetSketchEditTools sketchToolsBar;

  @NonNull
  public final WidgetSketchToolbar toolbar;

  private ActivitySketchBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main,
      @NonNull WidgetSketchEditor sketchEditor, @NonNull WidgetSketchEditTools sketchToolsBar,
      @NonNull WidgetSketchToolbar toolbar) {
    this.rootView = rootView;
    this.main = main;
    this.sketchEditor = sketchEditor;
    this.sketchToolsBar = sketchToolsBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySketchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySketchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's root comes back; attaching, if asked for, follows
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sketch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySketchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No lookup and no null check here because main is the root itself; the cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.sketchEditor;
      WidgetSketchEditor sketchEditor = ViewBindings.findChildViewById(rootView, id);
      if (sketchEditor == null) {
        break missingId;
      }

      id = R.id.sketchToolsBar;
      WidgetSketchEditTools sketchToolsBar = ViewBindings.findChildViewById(rootView, id);
      if (sketchToolsBar == null) {
        break missingId;
      }

      // R.id.toolbar also binds a WidgetToolbarEditor in the note editor binding; here the view
      // must be a WidgetSketchToolbar or the assignment fails with a ClassCastException.
      id = R.id.toolbar;
      WidgetSketchToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySketchBinding((ConstraintLayout) rootView, main, sketchEditor,
          sketchToolsBar, toolbar);
    }
    // id still holds the value set by the last lookup attempted, which is the one that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
