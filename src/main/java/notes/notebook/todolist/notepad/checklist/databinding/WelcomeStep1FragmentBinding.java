/*
 * Binds the welcome_step_1_fragment layout, a FrameLayout root with four TextViews: a card title
 * and subtitle, a privacy policy text and a data policy text. inflate creates the tree, and bind
 * fetches the four views by id, checking card_subtitle first and usa_data_policy last; the binding
 * is built only if all four are found.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

public final class WelcomeStep1FragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cardSubtitle;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView usaDataPolicy;

  private WelcomeStep1FragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cardSubtitle, @NonNull TextView cardTitle,
      @NonNull TextView privacyPolicyText, @NonNull TextView usaDataPolicy) {
    this.rootView = rootView;
    this.cardSubtitle = cardSubtitle;
    this.cardTitle = cardTitle;
    this.privacyPolicyText = privacyPolicyText;
    this.usaDataPolicy = usaDataPolicy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeStep1FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeStep1FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root, not parent; when asked, attaching
    // is done by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.welcome_step_1_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeStep1FragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The subtitle is looked up before the title, so when both ids are gone the error names
      // card_subtitle.
      id = R.id.card_subtitle;
      TextView cardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.privacy_policy_text;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.usa_data_policy;
      TextView usaDataPolicy = ViewBindings.findChildViewById(rootView, id);
      if (usaDataPolicy == null) {
        break missingId;
      }

      // The root cast expects a FrameLayout root; any other root type throws ClassCastException,
      // even after all four lookups succeed.
      return new WelcomeStep1FragmentBinding((FrameLayout) rootView, cardSubtitle, cardTitle,
          privacyPolicyText, usaDataPolicy);
    }
    // Reached only through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
