/*
 * Binds the item_checklist_section layout, a ConstraintLayout root, to fields for two images and a
 * title TextView. The inflate overloads inflate the layout and delegate to bind. bind resolves the
 * three children by id in order and returns the binding only if each exists. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class ItemChecklistSectionBinding implements ViewBinding {
  /**
   * getRoot returns this. bind's cast makes the binding fail with ClassCastException if the layout
   * root is not a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sectionCheck;

  @NonNull
  public final ImageView sectionExpand;

  @NonNull
  public final TextView sectionTitle;

  private ItemChecklistSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sectionCheck, @NonNull ImageView sectionExpand,
      @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.sectionCheck = sectionCheck;
    this.sectionExpand = sectionExpand;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChecklistSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChecklistSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attachment happens below with addView and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_checklist_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChecklistSectionBinding bind(@NonNull View rootView) {
    // 'id' holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.section_check;
      // Lookups go section_check, section_expand, section_title. A break at any step skips the
      // rest, so only the earliest missing id is reported.
      ImageView sectionCheck = ViewBindings.findChildViewById(rootView, id);
      if (sectionCheck == null) {
        break missingId;
      }

      id = R.id.section_expand;
      ImageView sectionExpand = ViewBindings.findChildViewById(rootView, id);
      if (sectionExpand == null) {
        break missingId;
      }

      id = R.id.section_title;
      // The title is looked up as a plain TextView, so any TextView subclass with this id
      // satisfies the lookup.
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded, so no field is null.
      return new ItemChecklistSectionBinding((ConstraintLayout) rootView, sectionCheck,
          sectionExpand, sectionTitle);
    }
    // id holds the failed lookup; getResourceName gives its package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
