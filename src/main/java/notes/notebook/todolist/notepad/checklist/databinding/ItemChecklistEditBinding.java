/*
 * Binds the item_checklist_edit layout, a LinearLayout root, to fields for a card, checkbox,
 * RTEditText and delete and handle images. The inflate overloads inflate the layout and pass it to
 * bind. bind finds each child by id in a fixed order and constructs the binding only once all five
 * exist. The first missing id is reported by resource name in a NullPointerException.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.onegravity.rteditor.RTEditText;

import notes.notebook.todolist.notepad.checklist.R;

public final class ItemChecklistEditBinding implements ViewBinding {
  /**
   * Unlike the checklist item binding, the root here is a LinearLayout. The card is a separate
   * child found by id, not the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final RTEditText content;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView handle;

  private ItemChecklistEditBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull AppCompatCheckBox checkBox,
      @NonNull RTEditText content, @NonNull ImageView delete, @NonNull ImageView handle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.checkBox = checkBox;
    this.content = content;
    this.delete = delete;
    this.handle = handle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChecklistEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChecklistEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then attaches through addView. A null parent with
    // attachToParent set to true throws at addView.
    View root = inflater.inflate(R.layout.item_checklist_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChecklistEditBinding bind(@NonNull View rootView) {
    // 'id' holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cardView;
      // Order of lookups is cardView, checkBox, content, delete, handle. For example, if content
      // and handle are both absent, the exception names only content.
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.content;
      RTEditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.handle;
      ImageView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      // Reached only when all five children were found. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new ItemChecklistEditBinding((LinearLayout) rootView, cardView, checkBox, content,
          delete, handle);
    }
    // Only the break path leads here, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
