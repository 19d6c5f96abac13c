/*
 * Binds the widget_drawer layout, keeping its root as a plain View and exposing twenty-five child
 * views: drawer items, the auto-backup card and its text and image parts, Flow helpers, a close
 * button, a divider and two Space views. inflate builds the tree and passes it to bind. bind
 * resolves twenty-four ids in a fixed order and throws on the first one missing. spacer is the
 * only child allowed to be absent, in which case it is left null. Because the root is not cast,
 * any view type can serve as the bound root.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.widgets.drawer.WidgetDrawerItem;

/**
 * A view binding class for the layout file widget_drawer.xml.
 * This class provides direct access to the views within the layout.
 */
public final class WidgetDrawerBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, so getRoot returns whatever view was passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final WidgetDrawerItem allNotes;

  @NonNull
  public final WidgetDrawerItem archived;

  @NonNull
  public final MaterialCardView autoBackup;

  @NonNull
  public final TextView autoBackupFirstLetter;

  @NonNull
  public final Flow autoBackupFlow;

  @NonNull
  public final LinearLayout autoBackupLetters;

  @NonNull
  public final TextView autoBackupMessage;

  @NonNull
  public final ImageView autoBackupPhoto;

  @NonNull
  public final TextView autoBackupSecondLetter;

  @NonNull
  public final TextView autoBackupSubtitle;

  @NonNull
  public final TextView autoBackupTitle;

  @NonNull
  public final WidgetDrawerItem changeLanguage;

  @NonNull
  public final ImageButton closeDrawer;

  @NonNull
  public final WidgetDrawerItem contact;

  @NonNull
  public final Flow contentFlow;

  @NonNull
  public final View divider;

  @NonNull
  public final Flow headerFlow;

  @NonNull
  public final Space headerSpacer;

  @NonNull
  public final WidgetDrawerItem pinProtection;

  @NonNull
  public final WidgetDrawerItem rateUs;

  @NonNull
  public final WidgetDrawerItem removeAds;

  @NonNull
  public final WidgetDrawerItem revokeConsent;

  @NonNull
  public final WidgetDrawerItem settings;

  /**
   * The only nullable field. It is null whenever the bound tree has no view with the spacer id, so
   * callers must check it before use.
   */
  @Nullable
  public final Space spacer;

  @NonNull
  public final WidgetDrawerItem unsubscribe;

  private WidgetDrawerBinding(@NonNull View rootView, @NonNull WidgetDrawerItem allNotes,
      @NonNull WidgetDrawerItem archived, @NonNull MaterialCardView autoBackup,
      @NonNull TextView autoBackupFirstLetter, @NonNull Flow autoBackupFlow,
      @NonNull LinearLayout autoBackupLetters, @NonNull TextView autoBackupMessage,
      @NonNull ImageView autoBackupPhoto, @NonNull TextView autoBackupSecondLetter,
      @NonNull TextView autoBackupSubtitle, @NonNull TextView autoBackupTitle,
      @NonNull WidgetDrawerItem changeLanguage, @NonNull ImageButton closeDrawer,
      @NonNull WidgetDrawerItem contact, @NonNull Flow contentFlow, @NonNull View divider,
      @NonNull Flow headerFlow, @NonNull Space headerSpacer, @NonNull WidgetDrawerItem pinProtection,
      @NonNull WidgetDrawerItem rateUs, @NonNull WidgetDrawerItem removeAds,
      @NonNull WidgetDrawerItem revokeConsent, @NonNull WidgetDrawerItem settings,
      @Nullable Space spacer, @NonNull WidgetDrawerItem unsubscribe) {
    this.rootView = rootView;
    this.allNotes = allNotes;
    this.archived = archived;
    this.autoBackup = autoBackup;
    this.autoBackupFirstLetter = autoBackupFirstLetter;
    this.autoBackupFlow = autoBackupFlow;
    this.autoBackupLetters = autoBackupLetters;
    this.autoBackupMessage = autoBackupMessage;
    this.autoBackupPhoto = autoBackupPhoto;
    this.autoBackupSecondLetter = autoBackupSecondLetter;
    this.autoBackupSubtitle = autoBackupSubtitle;
    this.autoBackupTitle = autoBackupTitle;
    this.changeLanguage = changeLanguage;
    this.closeDrawer = closeDrawer;
    this.contact = contact;
    this.contentFlow = contentFlow;
    this.divider = divider;
    this.headerFlow = headerFlow;
    this.headerSpacer = headerSpacer;
    this.pinProtection = pinProtection;
    this.rateUs = rateUs;
    this.removeAds = removeAds;
    this.revokeConsent = revokeConsent;
    this.settings = settings;
    this.spacer = spacer;
    this.unsubscribe = unsubscribe;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned root is the layout's own top view; passing true would
    // hand back the parent, and bind would then search it instead.
    View root = inflater.inflate(R.layout.widget_drawer, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDrawerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Ids are checked in declaration order, and a break skips every later lookup. For example, if
    // both archived and settings are missing, the error names archived.
    missingId: {
      id = R.id.allNotes;
      WidgetDrawerItem allNotes = ViewBindings.findChildViewById(rootView, id);
      if (allNotes == null) {
        break missingId;
      }

      id = R.id.archived;
      WidgetDrawerItem archived = ViewBindings.findChildViewById(rootView, id);
      if (archived == null) {
        break missingId;
      }

      id = R.id.autoBackup;
      MaterialCardView autoBackup = ViewBindings.findChildViewById(rootView, id);
      if (autoBackup == null) {
        break missingId;
      }

      // Resource ids such as autoBackup_first_letter keep their underscores, while the field names
      // drop them. The field is autoBackupFirstLetter.
      id = R.id.autoBackup_first_letter;
      TextView autoBackupFirstLetter = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupFirstLetter == null) {
        break missingId;
      }

      id = R.id.autoBackupFlow;
      Flow autoBackupFlow = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupFlow == null) {
        break missingId;
      }

      id = R.id.autoBackup_letters;
      LinearLayout autoBackupLetters = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupLetters == null) {
        break missingId;
      }

      id = R.id.autoBackup_message;
      TextView autoBackupMessage = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupMessage == null) {
        break missingId;
      }

      id = R.id.autoBackup_photo;
      ImageView autoBackupPhoto = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupPhoto == null) {
        break missingId;
      }

      id = R.id.autoBackup_second_letter;
      TextView autoBackupSecondLetter = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupSecondLetter == null) {
        break missingId;
      }

      id = R.id.autoBackup_subtitle;
      TextView autoBackupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupSubtitle == null) {
        break missingId;
      }

      id = R.id.autoBackup_title;
      TextView autoBackupTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupTitle == null) {
        break missingId;
      }

      id = R.id.changeLanguage;
      WidgetDrawerItem changeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguage == null) {
        break missingId;
      }

      id = R.id.closeDrawer;
      ImageButton closeDrawer = ViewBindings.findChildViewById(rootView, id);
      if (closeDrawer == null) {
        break missingId;
      }

      id = R.id.contact;
      WidgetDrawerItem contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contentFlow;
      Flow contentFlow = ViewBindings.findChildViewById(rootView, id);
      if (contentFlow == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is looked up as a plain View, so any view type carrying this id satisfies the
      // check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headerFlow;
      Flow headerFlow = ViewBindings.findChildViewById(rootView, id);
      if (headerFlow == null) {
        break missingId;
      }

      id = R.id.headerSpacer;
      Space headerSpacer = ViewBindings.findChildViewById(rootView, id);
      if (headerSpacer == null) {
        break missingId;
      }

      id = R.id.pinProtection;
      WidgetDrawerItem pinProtection = ViewBindings.findChildViewById(rootView, id);
      if (pinProtection == null) {
        break missingId;
      }

      id = R.id.rateUs;
      WidgetDrawerItem rateUs = ViewBindings.findChildViewById(rootView, id);
      if (rateUs == null) {
        break missingId;
      }

      id = R.id.removeAds;
      WidgetDrawerItem removeAds = ViewBindings.findChildViewById(rootView, id);
      if (removeAds == null) {
        break missingId;
      }

      id = R.id.revokeConsent;
      WidgetDrawerItem revokeConsent = ViewBindings.findChildViewById(rootView, id);
      if (revokeConsent == null) {
        break missingId;
      }

      id = R.id.settings;
      WidgetDrawerItem settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // No id is recorded and no null check follows, so a layout without spacer still binds and
      // the field is left null.
      Space spacer = ViewBindings.findChildViewById(rootView, R.id.spacer);

      id = R.id.unsubscribe;
      WidgetDrawerItem unsubscribe = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribe == null) {
        break missingId;
      }

      // No cast is applied to rootView here, unlike a typed root, so this step cannot fail on the
      // root's class.
      return new WidgetDrawerBinding(rootView, allNotes, archived, autoBackup,
          autoBackupFirstLetter, autoBackupFlow, autoBackupLetters, autoBackupMessage,
          autoBackupPhoto, autoBackupSecondLetter, autoBackupSubtitle, autoBackupTitle,
          changeLanguage, closeDrawer, contact, contentFlow, divider, headerFlow, headerSpacer,
          pinProtection, rateUs, removeAds, revokeConsent, settings, spacer, unsubscribe);
    }
    // id holds the last required id assigned before the break, which is the first one not found.
    // The spacer lookup never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
