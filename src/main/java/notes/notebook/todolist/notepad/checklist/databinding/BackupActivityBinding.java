/*
 * Binds the R.layout.backup_activity layout, rooted in a LinearLayout, to nine views looked up
 * beneath that root: six TextViews, an ImageView, a LinearLayout and a FrameLayout. inflate
 * creates the tree and passes it to bind, which returns a binding only when all nine ids resolve
 * and otherwise throws for the first one missing.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;

/**
 * Sets no text or image on any of these views; it only holds references to them.
 */
public final class BackupActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoBackupEmail1;

  @NonNull
  public final TextView autoBackupEmail2;

  @NonNull
  public final TextView autoBackupFirstLetter;

  /**
   * Looked up by id beneath the root, so it is a nested LinearLayout and not the one that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout autoBackupLetters;

  @NonNull
  public final TextView autoBackupName1;

  @NonNull
  public final TextView autoBackupName2;

  @NonNull
  public final ImageView autoBackupPhoto;

  @NonNull
  public final TextView autoBackupSecondLetter;

  /**
   * Declared as a FrameLayout, so the view with btn_sign_out must be a FrameLayout or a subclass
   * of it; any other class fails in bind with a ClassCastException.
   */
  @NonNull
  public final FrameLayout btnSignOut;

  private BackupActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autoBackupEmail1, @NonNull TextView autoBackupEmail2,
      @NonNull TextView autoBackupFirstLetter, @NonNull LinearLayout autoBackupLetters,
      @NonNull TextView autoBackupName1, @NonNull TextView autoBackupName2,
      @NonNull ImageView autoBackupPhoto, @NonNull TextView autoBackupSecondLetter,
      @NonNull FrameLayout btnSignOut) {
    this.rootView = rootView;
    this.autoBackupEmail1 = autoBackupEmail1;
    this.autoBackupEmail2 = autoBackupEmail2;
    this.autoBackupFirstLetter = autoBackupFirstLetter;
    this.autoBackupLetters = autoBackupLetters;
    this.autoBackupName1 = autoBackupName1;
    this.autoBackupName2 = autoBackupName2;
    this.autoBackupPhoto = autoBackupPhoto;
    this.autoBackupSecondLetter = autoBackupSecondLetter;
    this.btnSignOut = btnSignOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the LinearLayout root comes back; a given parent only shapes
    // its layout params until the optional addView below.
    View root = inflater.inflate(R.layout.backup_activity, parent, false);
    // A non-null parent is needed whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackupActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Nine lookups in field order, each setting id first; with autoBackup_photo and btn_sign_out
    // both missing, the break fires at autoBackup_photo, the seventh lookup, and only that id is
    // reported.
    missingId: {
      id = R.id.autoBackup_email_1;
      TextView autoBackupEmail1 = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupEmail1 == null) {
        break missingId;
      }

      id = R.id.autoBackup_email_2;
      TextView autoBackupEmail2 = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupEmail2 == null) {
        break missingId;
      }

      id = R.id.autoBackup_first_letter;
      TextView autoBackupFirstLetter = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupFirstLetter == null) {
        break missingId;
      }

      id = R.id.autoBackup_letters;
      LinearLayout autoBackupLetters = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupLetters == null) {
        break missingId;
      }

      id = R.id.autoBackup_name_1;
      TextView autoBackupName1 = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupName1 == null) {
        break missingId;
      }

      id = R.id.autoBackup_name_2;
      TextView autoBackupName2 = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupName2 == null) {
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

      id = R.id.btn_sign_out;
      FrameLayout btnSignOut = ViewBindings.findChildViewById(rootView, id);
      if (btnSignOut == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the root must be a LinearLayout for this cast to
      // succeed.
      return new BackupActivityBinding((LinearLayout) rootView, autoBackupEmail1, autoBackupEmail2,
          autoBackupFirstLetter, autoBackupLetters, autoBackupName1, autoBackupName2, autoBackupPhoto,
          autoBackupSecondLetter, btnSignOut);
    }
    // Resolves id, still set to the failed lookup, into its package:type/entry name for the
    // message thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
