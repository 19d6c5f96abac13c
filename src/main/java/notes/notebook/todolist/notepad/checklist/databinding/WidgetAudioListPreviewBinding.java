/*
 * Wraps an inflated widget_audio_list_preview layout and exposes its ConstraintLayout root, a
 * RecyclerView and an RTEditText as fields. Each inflate overload builds the view tree and passes
 * it to bind. bind looks up both child ids and throws a NullPointerException naming the first one
 * that is absent. bind can also be called on its own with a view inflated elsewhere.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.onegravity.rteditor.RTEditText;

import notes.notebook.todolist.notepad.checklist.R;

public final class WidgetAudioListPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView audioList;

  @NonNull
  public final RTEditText content;

  private WidgetAudioListPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView audioList, @NonNull RTEditText content) {
    this.rootView = rootView;
    this.audioList = audioList;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAudioListPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAudioListPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here because attaching would make the inflater return the parent rather than
    // the layout's own top view; the parent is still passed so the root's layout params are
    // resolved against it.
    View root = inflater.inflate(R.layout.widget_audio_list_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAudioListPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.audioList;
      RecyclerView audioList = ViewBindings.findChildViewById(rootView, id);
      if (audioList == null) {
        break missingId;
      }

      id = R.id.content;
      RTEditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root must be the layout's ConstraintLayout, since any other view type fails this cast.
      return new WidgetAudioListPreviewBinding((ConstraintLayout) rootView, audioList, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
