/*
 * Binds the item_audio_edit layout, with a FrameLayout root, to its single WidgetAudioPlayer
 * child. The inflate overloads inflate the layout and call bind, which requires that child. If it
 * is missing, bind throws a NullPointerException naming the audioPlayer id.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.widgets.audio.editor.WidgetAudioPlayer;

public final class ItemAudioEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WidgetAudioPlayer audioPlayer;

  private ItemAudioEditBinding(@NonNull FrameLayout rootView,
      @NonNull WidgetAudioPlayer audioPlayer) {
    this.rootView = rootView;
    this.audioPlayer = audioPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audio_edit, parent, false);
    // The inflater never attaches, so attaching is done here. A true attachToParent with a null
    // parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioEditBinding bind(@NonNull View rootView) {
    // 'id' holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.audioPlayer;
      // The only required child. The null check below is the binding's only failure path apart
      // from the root cast.
      WidgetAudioPlayer audioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayer == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; any other root type fails with ClassCastException.
      return new ItemAudioEditBinding((FrameLayout) rootView, audioPlayer);
    }
    // id can only be the audioPlayer id here, since it is the single lookup that can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
