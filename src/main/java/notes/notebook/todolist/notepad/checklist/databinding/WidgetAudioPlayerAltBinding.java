/*
 * Holds the eleven views of the widget_audio_player_alt layout under a CardView root: two time
 * labels, five image buttons, two Flow helpers, a SeekBar and a WaveformSeekBar. inflate builds
 * the tree and passes it to bind. bind resolves each id in a fixed order and constructs the
 * binding only when every lookup succeeds. All fields are final and set once in the private
 * constructor, so a binding always refers to the views found at bind time.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.masoudss.lib.WaveformSeekBar;

import notes.notebook.todolist.notepad.checklist.R;

/**
 * A view binding class for the layout file widget_audio_player_alt.xml.
 * This class provides direct access to the views within the layout.
 */
public final class WidgetAudioPlayerAltBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageButton delete;

  @NonNull
  public final ImageButton forward;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final Flow playerControlFlow;

  @NonNull
  public final Flow playerInfoFlow;

  @NonNull
  public final ImageButton rewind;

  @NonNull
  public final SeekBar seekBarPlay;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final WaveformSeekBar waveformSeekBar;

  private WidgetAudioPlayerAltBinding(@NonNull CardView rootView,
      @NonNull TextView currentTime, @NonNull ImageButton delete, @NonNull ImageButton forward,
      @NonNull ImageButton play, @NonNull Flow playerControlFlow, @NonNull Flow playerInfoFlow,
      @NonNull ImageButton rewind, @NonNull SeekBar seekBarPlay, @NonNull ImageButton share,
      @NonNull TextView totalTime, @NonNull WaveformSeekBar waveformSeekBar) {
    this.rootView = rootView;
    this.currentTime = currentTime;
    this.delete = delete;
    this.forward = forward;
    this.play = play;
    this.playerControlFlow = playerControlFlow;
    this.playerInfoFlow = playerInfoFlow;
    this.rewind = rewind;
    this.seekBarPlay = seekBarPlay;
    this.share = share;
    this.totalTime = totalTime;
    this.waveformSeekBar = waveformSeekBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAudioPlayerAltBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater ignores the root's layout_ attributes from the XML, and the
    // view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAudioPlayerAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's top CardView; passing true would
    // return the parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.widget_audio_player_alt, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAudioPlayerAltBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Any failed lookup breaks out of this labelled block straight to the error path below, so
    // reaching the return means all eleven views were found.
    missingId: {
      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.forward;
      ImageButton forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.play;
      ImageButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.playerControlFlow;
      Flow playerControlFlow = ViewBindings.findChildViewById(rootView, id);
      if (playerControlFlow == null) {
        break missingId;
      }

      id = R.id.playerInfoFlow;
      Flow playerInfoFlow = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoFlow == null) {
        break missingId;
      }

      id = R.id.rewind;
      ImageButton rewind = ViewBindings.findChildViewById(rootView, id);
      if (rewind == null) {
        break missingId;
      }

      id = R.id.seekBarPlay;
      SeekBar seekBarPlay = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPlay == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.waveformSeekBar;
      WaveformSeekBar waveformSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (waveformSeekBar == null) {
        break missingId;
      }

      // The root is cast to CardView, so binding a view whose top element is another type throws
      // ClassCastException.
      return new WidgetAudioPlayerAltBinding((CardView) rootView, currentTime, delete, forward,
          play, playerControlFlow, playerInfoFlow, rewind, seekBarPlay, share, totalTime,
          waveformSeekBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name. Lookups stop at the
    // first miss, so if both delete and share are absent, only delete is reported because its
    // check comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
