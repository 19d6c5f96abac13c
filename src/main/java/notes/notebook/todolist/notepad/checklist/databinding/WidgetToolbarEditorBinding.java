/*
 * Binds the editor toolbar layout R.layout.widget_toolbar_editor. bind finds five ImageButtons by
 * id and also stores the root ConstraintLayout itself in the root field, so root and getRoot()
 * return the same object. inflate builds the tree and delegates to bind; any missing button aborts
 * binding with an exception naming it.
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

public final class WidgetToolbarEditorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton archive;

  public final ImageButton navigation;

  public final ImageButton reminder;

  /**
   * Same object as rootView, set in bind by casting rather than by a child lookup.
   */
  public final ConstraintLayout root;

  public final ImageButton saveNote;

  public final ImageButton thumbtack;

  private WidgetToolbarEditorBinding(ConstraintLayout rootView, ImageButton archive,
      ImageButton navigation, ImageButton reminder, ConstraintLayout root, ImageButton saveNote,
      ImageButton thumbtack) {
    this.rootView = rootView;
    this.archive = archive;
    this.navigation = navigation;
    this.reminder = reminder;
    this.root = root;
    this.saveNote = saveNote;
    this.thumbtack = thumbtack;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WidgetToolbarEditorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetToolbarEditorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the returned root is the toolbar itself; parent only provides
    // layout params, and attaching below requires parent to be non-null.
    View root = inflater.inflate(R.layout.widget_toolbar_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetToolbarEditorBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup; after a break it names the first view that was not
    // found.
    missingId: {
      id = R.id.archive;
      ImageButton archive = ViewBindings.findChildViewById(rootView, id);
      if (archive == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageButton navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.reminder;
      ImageButton reminder = ViewBindings.findChildViewById(rootView, id);
      if (reminder == null) {
        break missingId;
      }

      // The root needs no search and cannot be missing, so there is no null check and id is left
      // unchanged; the cast requires the layout root to be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.save_note;
      ImageButton saveNote = ViewBindings.findChildViewById(rootView, id);
      if (saveNote == null) {
        break missingId;
      }

      id = R.id.thumbtack;
      ImageButton thumbtack = ViewBindings.findChildViewById(rootView, id);
      if (thumbtack == null) {
        break missingId;
      }

      return new WidgetToolbarEditorBinding((ConstraintLayout) rootView, archive, navigation,
          reminder, root, saveNote, thumbtack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
