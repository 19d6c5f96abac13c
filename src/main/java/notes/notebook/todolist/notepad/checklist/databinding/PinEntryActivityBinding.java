/*
 * Binds the pin_entry_activity layout, whose RelativeLayout root also serves as the container
 * field, together with nine other views found by id. One of them, progress_layout, is an included
 * layout. Its view is wrapped in its own ProgressLayoutBinding instead of being stored as a plain
 * view. inflate creates the tree and then calls bind. bind walks the ids in a fixed order and
 * returns the holder only when every lookup succeeds. Otherwise it throws a NullPointerException
 * that names the first missing id.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class PinEntryActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout back;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ScrollView contentLayout;

  @NonNull
  public final TextView enterPin;

  @NonNull
  public final ImageView fingerprintIcon;

  @NonNull
  public final LinearLayout pinError;

  @NonNull
  public final LinearLayout pinLayout;

  /**
   * Holds the nested binding for the included progress layout, so that layout's views are reached
   * through this object rather than through fields here.
   */
  @NonNull
  public final ProgressLayoutBinding progressLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  private PinEntryActivityBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout back,
      @NonNull RelativeLayout container, @NonNull ScrollView contentLayout,
      @NonNull TextView enterPin, @NonNull ImageView fingerprintIcon,
      @NonNull LinearLayout pinError, @NonNull LinearLayout pinLayout,
      @NonNull ProgressLayoutBinding progressLayout, @NonNull TextView title,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.back = back;
    this.container = container;
    this.contentLayout = contentLayout;
    this.enterPin = enterPin;
    this.fingerprintIcon = fingerprintIcon;
    this.pinError = pinError;
    this.pinLayout = pinLayout;
    this.progressLayout = progressLayout;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinEntryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinEntryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching happens below, so a true
    // attachToParent with a null parent cannot be satisfied.
    View root = inflater.inflate(R.layout.pin_entry_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinEntryActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      FrameLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // container is the root itself, not a child. It is cast without a lookup, so it can never be
      // the missing view, and a root that is not a RelativeLayout throws ClassCastException here,
      // after back has been found.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.content_layout;
      ScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.enter_pin;
      TextView enterPin = ViewBindings.findChildViewById(rootView, id);
      if (enterPin == null) {
        break missingId;
      }

      id = R.id.fingerprint_icon;
      ImageView fingerprintIcon = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintIcon == null) {
        break missingId;
      }

      id = R.id.pin_error;
      LinearLayout pinError = ViewBindings.findChildViewById(rootView, id);
      if (pinError == null) {
        break missingId;
      }

      id = R.id.pin_layout;
      LinearLayout pinLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinLayout == null) {
        break missingId;
      }

      // The included layout is found as a plain View, because its root type is decided by that
      // layout. Only once it is known to exist is it handed to ProgressLayoutBinding.bind.
      id = R.id.progress_layout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // The nested bind runs before title and title_layout are checked, so whatever it does with
      // the included layout happens even if a later lookup in this method fails.
      ProgressLayoutBinding binding_progressLayout = ProgressLayoutBinding.bind(progressLayout);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as container, so getRoot() and
      // container refer to the same object.
      return new PinEntryActivityBinding((RelativeLayout) rootView, back, container, contentLayout,
          enterPin, fingerprintIcon, pinError, pinLayout, binding_progressLayout, title,
          titleLayout);
    }
    // id holds the value set by the last assignment before the break, so the message names the
    // view whose lookup returned null. For example, a layout without fingerprint_icon reports
    // fingerprint_icon, and pin_error is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
