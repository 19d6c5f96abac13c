/*
 * Binds the toolbar_aftercall layout: a ConstraintLayout root holding a background view, two
 * WidgetLinkButton links, a note icon, title and editable text, and a save icon. bind looks up the
 * seven children by id in a fixed order and builds the binding only when all of them are found.
 * The first id that comes back empty is turned into its resource name and thrown as a
 * NullPointerException, so a layout that drops or renames one of these ids fails at bind time.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.widgets.WidgetLinkButton;

public final class ToolbarAftercallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a widget of any type with the id background satisfies the lookup.
   */
  @NonNull
  public final View background;

  @NonNull
  public final WidgetLinkButton linkAudio;

  @NonNull
  public final WidgetLinkButton linkTodo;

  @NonNull
  public final ImageView noteIcon;

  @NonNull
  public final EditText noteText;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final ImageView saveIcon;

  private ToolbarAftercallBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull WidgetLinkButton linkAudio, @NonNull WidgetLinkButton linkTodo,
      @NonNull ImageView noteIcon, @NonNull EditText noteText, @NonNull TextView noteTitle,
      @NonNull ImageView saveIcon) {
    this.rootView = rootView;
    this.background = background;
    this.linkAudio = linkAudio;
    this.linkTodo = linkTodo;
    this.noteIcon = noteIcon;
    this.noteText = noteText;
    this.noteTitle = noteTitle;
    this.saveIcon = saveIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarAftercallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarAftercallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false so that the returned view is the layout root
    // that bind casts, not parent.
    View root = inflater.inflate(R.layout.toolbar_aftercall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarAftercallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are checked from top to bottom and id always holds the one last tried, so a missing
    // linkTodo leaves id = R.id.linkTodo, and the views after it are never searched.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.linkAudio;
      // The generic lookup casts to WidgetLinkButton on assignment, so a view of another type
      // under this id throws ClassCastException instead of being reported missing.
      WidgetLinkButton linkAudio = ViewBindings.findChildViewById(rootView, id);
      if (linkAudio == null) {
        break missingId;
      }

      id = R.id.linkTodo;
      WidgetLinkButton linkTodo = ViewBindings.findChildViewById(rootView, id);
      if (linkTodo == null) {
        break missingId;
      }

      id = R.id.note_icon;
      ImageView noteIcon = ViewBindings.findChildViewById(rootView, id);
      if (noteIcon == null) {
        break missingId;
      }

      id = R.id.note_text;
      EditText noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.save_icon;
      ImageView saveIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveIcon == null) {
        break missingId;
      }

      return new ToolbarAftercallBinding((ConstraintLayout) rootView, background, linkAudio,
          linkTodo, noteIcon, noteText, noteTitle, saveIcon);
    }
    // For a missing linkTodo, the message is Missing required view with ID: followed by the
    // package:id/linkTodo form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
