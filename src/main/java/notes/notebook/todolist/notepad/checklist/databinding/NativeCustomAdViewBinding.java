/*
 * Wraps the native_custom_ad_view layout, whose root is a ConstraintLayout, exposing its text
 * views, call-to-action button, icon and three FrameLayout containers as typed fields. The inflate
 * overloads create the tree and delegate to bind. bind is the only route to the private
 * constructor, so an instance exists only once all nine child views have been located. Field
 * references are final and fixed to the tree that bind received.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class NativeCustomAdViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView advertiserTextView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final ImageView iconImageView;

  /**
   * mediaViewContainer, optionsView and starRatingView are only located and exposed here; nothing
   * in this class puts content into them.
   */
  @NonNull
  public final FrameLayout mediaViewContainer;

  @NonNull
  public final FrameLayout optionsView;

  @NonNull
  public final FrameLayout starRatingView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Receives already-resolved views and performs no checks of its own, because bind rejects any
   * missing child before calling it.
   */
  private NativeCustomAdViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView advertiserTextView, @NonNull TextView bodyTextView,
      @NonNull Button ctaButton, @NonNull ImageView iconImageView,
      @NonNull FrameLayout mediaViewContainer, @NonNull FrameLayout optionsView,
      @NonNull FrameLayout starRatingView, @NonNull TextView textView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.advertiserTextView = advertiserTextView;
    this.bodyTextView = bodyTextView;
    this.ctaButton = ctaButton;
    this.iconImageView = iconImageView;
    this.mediaViewContainer = mediaViewContainer;
    this.optionsView = optionsView;
    this.starRatingView = starRatingView;
    this.textView = textView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeCustomAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the layout's root element are not turned into layout
    // params, and the caller must add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeCustomAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false regardless of the argument, so bind always receives the
    // inflated root rather than the parent that attach mode would return.
    View root = inflater.inflate(R.layout.native_custom_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeCustomAdViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first absent view, so only one ID is
      // reported even when several are absent.
      id = R.id.advertiser_text_view;
      // The search covers the root's descendants but not the root itself, and the result is cast
      // to the variable's type, so a view with this ID but a different class throws
      // ClassCastException instead.
      TextView advertiserTextView = ViewBindings.findChildViewById(rootView, id);
      if (advertiserTextView == null) {
        break missingId;
      }

      id = R.id.body_text_view;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.cta_button;
      Button ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.media_view_container;
      FrameLayout mediaViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewContainer == null) {
        break missingId;
      }

      id = R.id.options_view;
      FrameLayout optionsView = ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      id = R.id.star_rating_view;
      FrameLayout starRatingView = ViewBindings.findChildViewById(rootView, id);
      if (starRatingView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The three FrameLayouts are passed side by side and would still compile if swapped, so this
      // argument order must keep matching the constructor's parameters.
      return new NativeCustomAdViewBinding((ConstraintLayout) rootView, advertiserTextView,
          bodyTextView, ctaButton, iconImageView, mediaViewContainer, optionsView, starRatingView,
          textView, titleTextView);
    }
    // getResourceName turns the numeric ID into its package:type/name form, which is what appears
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
