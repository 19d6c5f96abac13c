/*
 * Binds the welcome_step_3_fragment layout, a FrameLayout root holding a card title, an overlay
 * holder with its icon and summary, a phone holder with its icon and summary, and a privacy
 * section with a holder, description, expand icon, expand layout, policy button and policy text.
 * bind looks up all thirteen children by id in one fixed sequence and stops at the first one
 * missing, turning its id into a resource name for a NullPointerException. Both inflate overloads
 * end in bind, so any binding built this way holds non-null references to all thirteen views.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class WelcomeStep3FragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final LinearLayout overlayHolder;

  @NonNull
  public final ImageView overlayIcon;

  @NonNull
  public final TextView overlaySummary;

  @NonNull
  public final LinearLayout phoneHolder;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView phoneSummary;

  @NonNull
  public final TextView privacyDesc;

  @NonNull
  public final ImageView privacyExpandIcon;

  @NonNull
  public final LinearLayout privacyExpandLayout;

  /**
   * The only RelativeLayout among the bound views; the lookup casts to this type, so changing the
   * layout's container type means changing this field too.
   */
  @NonNull
  public final RelativeLayout privacyHolder;

  @NonNull
  public final LinearLayout privacyPolicyButton;

  @NonNull
  public final TextView privacyPolicyText;

  /**
   * Arguments are positional and several share a type, so swapping two TextViews or two
   * LinearLayouts here compiles but binds the wrong views.
   */
  private WelcomeStep3FragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView cardTitle,
      @NonNull LinearLayout overlayHolder, @NonNull ImageView overlayIcon,
      @NonNull TextView overlaySummary, @NonNull LinearLayout phoneHolder,
      @NonNull ImageView phoneIcon, @NonNull TextView phoneSummary, @NonNull TextView privacyDesc,
      @NonNull ImageView privacyExpandIcon, @NonNull LinearLayout privacyExpandLayout,
      @NonNull RelativeLayout privacyHolder, @NonNull LinearLayout privacyPolicyButton,
      @NonNull TextView privacyPolicyText) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.overlayHolder = overlayHolder;
    this.overlayIcon = overlayIcon;
    this.overlaySummary = overlaySummary;
    this.phoneHolder = phoneHolder;
    this.phoneIcon = phoneIcon;
    this.phoneSummary = phoneSummary;
    this.privacyDesc = privacyDesc;
    this.privacyExpandIcon = privacyExpandIcon;
    this.privacyExpandLayout = privacyExpandLayout;
    this.privacyHolder = privacyHolder;
    this.privacyPolicyButton = privacyPolicyButton;
    this.privacyPolicyText = privacyPolicyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeStep3FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeStep3FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the FrameLayout root is the view returned, not parent.
    View root = inflater.inflate(R.layout.welcome_step_3_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeStep3FragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical id order; a layout missing both overlay_icon and phone_icon
      // reports overlay_icon, because the search stops at the first failure.
      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.overlay_holder;
      LinearLayout overlayHolder = ViewBindings.findChildViewById(rootView, id);
      if (overlayHolder == null) {
        break missingId;
      }

      id = R.id.overlay_icon;
      ImageView overlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (overlayIcon == null) {
        break missingId;
      }

      id = R.id.overlay_summary;
      TextView overlaySummary = ViewBindings.findChildViewById(rootView, id);
      if (overlaySummary == null) {
        break missingId;
      }

      id = R.id.phone_holder;
      LinearLayout phoneHolder = ViewBindings.findChildViewById(rootView, id);
      if (phoneHolder == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phone_summary;
      TextView phoneSummary = ViewBindings.findChildViewById(rootView, id);
      if (phoneSummary == null) {
        break missingId;
      }

      id = R.id.privacy_desc;
      TextView privacyDesc = ViewBindings.findChildViewById(rootView, id);
      if (privacyDesc == null) {
        break missingId;
      }

      id = R.id.privacy_expand_icon;
      ImageView privacyExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (privacyExpandIcon == null) {
        break missingId;
      }

      id = R.id.privacy_expand_layout;
      LinearLayout privacyExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyExpandLayout == null) {
        break missingId;
      }

      id = R.id.privacy_holder;
      // A view under this id that is not a RelativeLayout throws ClassCastException at assignment
      // rather than taking the missing-view path.
      RelativeLayout privacyHolder = ViewBindings.findChildViewById(rootView, id);
      if (privacyHolder == null) {
        break missingId;
      }

      id = R.id.privacy_policy_button;
      LinearLayout privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.privacy_policy_text;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      // Argument order follows the constructor, which matches the field order.
      return new WelcomeStep3FragmentBinding((FrameLayout) rootView, cardTitle, overlayHolder,
          overlayIcon, overlaySummary, phoneHolder, phoneIcon, phoneSummary, privacyDesc,
          privacyExpandIcon, privacyExpandLayout, privacyHolder, privacyPolicyButton,
          privacyPolicyText);
    }
    // id still holds the last id tried, so with privacy_desc absent the message ends with its
    // package:id/privacy_desc name, and the five privacy views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
