/*
 * Binds the item_checklist layout, whose root is a MaterialCardView, to fields for the card, a
 * checkbox and an RTEditText. The inflate overloads inflate the layout and call bind, which looks
 * up the two children by id. The binding is built only if both are found; otherwise bind throws a
 * NullPointerException naming the first one that is missing.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.onegravity.rteditor.RTEditText;

import notes.notebook.todolist.notepad.checklist.R;

public final class ItemChecklistBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final RTEditText content;

  private ItemChecklistBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull AppCompatCheckBox checkBox,
      @NonNull RTEditText content) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.checkBox = checkBox;
    this.content = content;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured through addView rather than by the inflater, so parent must be
    // non-null when it is true.
    View root = inflater.inflate(R.layout.item_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChecklistBinding bind(@NonNull View rootView) {
    // 'id' holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      // cardView is the root itself, obtained by a cast rather than a lookup. It can never be
      // reported missing, and cardView and rootView end up as the same object. A root of another
      // type fails here with ClassCastException before any id is checked.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.content;
      // Checked after checkBox, so when both are absent only checkBox is named.
      RTEditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new ItemChecklistBinding((MaterialCardView) rootView, cardView, checkBox, content);
    }
    // id is assigned before each break, so it always names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
