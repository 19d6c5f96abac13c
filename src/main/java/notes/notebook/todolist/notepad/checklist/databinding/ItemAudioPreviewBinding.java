/*
 * Binds the item_audio_preview layout, with a ConstraintLayout root, to its one WidgetAudioPreview
 * child. The inflate overloads inflate the layout and pass it to bind. bind succeeds only when
 * that child is found under the root. Otherwise it throws a NullPointerException carrying the
 * child's resource name.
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
import notes.notebook.todolist.notepad.checklist.ui.widgets.audio.preview.WidgetAudioPreview;

public final class ItemAudioPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WidgetAudioPreview widgetAudioPreview;

  private ItemAudioPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WidgetAudioPreview widgetAudioPreview) {
    this.rootView = rootView;
    this.widgetAudioPreview = widgetAudioPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. It is done below with addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_audio_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioPreviewBinding bind(@NonNull View rootView) {
    // 'id' holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.widgetAudioPreview;
      // Single required lookup. A null result skips the constructor and goes straight to the
      // exception below.
      WidgetAudioPreview widgetAudioPreview = ViewBindings.findChildViewById(rootView, id);
      if (widgetAudioPreview == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with ClassCastException if the passed view has another
      // type, even when the child was found.
      return new ItemAudioPreviewBinding((ConstraintLayout) rootView, widgetAudioPreview);
    }
    // id here is always the widgetAudioPreview id, turned into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
