/*
 * Binds the welcome_activity_new layout, a FrameLayout root that hosts a ViewPager2 pager, a dots
 * indicator, a LinearLayout container and an ok button with its text. bind resolves the five
 * children by id in a fixed order and throws a NullPointerException naming the first id not found.
 * containerFl needs no lookup because it is the root itself.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import notes.notebook.todolist.notepad.checklist.R;

public final class WelcomeActivityNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; both fields point at the root FrameLayout.
   */
  @NonNull
  public final FrameLayout containerFl;

  @NonNull
  public final LinearLayout containerLl;

  @NonNull
  public final WormDotsIndicator indicator;

  @NonNull
  public final FrameLayout okButton;

  @NonNull
  public final TextView okButtonText;

  @NonNull
  public final ViewPager2 pager;

  private WelcomeActivityNewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerFl,
      @NonNull LinearLayout containerLl, @NonNull WormDotsIndicator indicator,
      @NonNull FrameLayout okButton, @NonNull TextView okButtonText, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.containerFl = containerFl;
    this.containerLl = containerLl;
    this.indicator = indicator;
    this.okButton = okButton;
    this.okButtonText = okButtonText;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeActivityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // expects to be a FrameLayout.
    View root = inflater.inflate(R.layout.welcome_activity_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeActivityNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // container_ll is checked first and pager last, so a layout missing both indicator and pager
      // reports indicator.
      id = R.id.container_ll;
      LinearLayout containerLl = ViewBindings.findChildViewById(rootView, id);
      if (containerLl == null) {
        break missingId;
      }

      id = R.id.indicator;
      WormDotsIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ok_button;
      FrameLayout okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ok_button_text;
      TextView okButtonText = ViewBindings.findChildViewById(rootView, id);
      if (okButtonText == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Taken from the root rather than by id, so this field cannot be missing; a root that is not
      // a FrameLayout throws ClassCastException here.
      FrameLayout containerFl = (FrameLayout) rootView;

      return new WelcomeActivityNewBinding((FrameLayout) rootView, containerFl, containerLl,
          indicator, okButton, okButtonText, pager);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
