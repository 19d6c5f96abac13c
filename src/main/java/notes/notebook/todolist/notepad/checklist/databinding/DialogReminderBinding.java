/*
 * Gives a dialog direct field access to the root ConstraintLayout of the dialog_reminder layout
 * and to its six WidgetBottomSheetButton children. Both inflate overloads inflate that layout and
 * pass the result to bind. Callers holding an already-inflated view can call bind directly. bind
 * looks up each child by id in a fixed order and builds the binding only when all six are present.
 * The first id that is not found ends the search and is reported by resource name in a
 * NullPointerException.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.widgets.WidgetBottomSheetButton;

public final class DialogReminderBinding implements ViewBinding {
  /**
   * This is the object getRoot returns. bind casts whatever view it receives to ConstraintLayout,
   * so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WidgetBottomSheetButton cancel;

  @NonNull
  public final WidgetBottomSheetButton in15minutes;

  @NonNull
  public final WidgetBottomSheetButton in1hour;

  @NonNull
  public final WidgetBottomSheetButton in30minutes;

  @NonNull
  public final WidgetBottomSheetButton in3hours;

  @NonNull
  public final WidgetBottomSheetButton pickDate;

  private DialogReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull WidgetBottomSheetButton cancel, @NonNull WidgetBottomSheetButton in15minutes,
      @NonNull WidgetBottomSheetButton in1hour, @NonNull WidgetBottomSheetButton in30minutes,
      @NonNull WidgetBottomSheetButton in3hours, @NonNull WidgetBottomSheetButton pickDate) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.in15minutes = in15minutes;
    this.in1hour = in1hour;
    this.in30minutes = in30minutes;
    this.in3hours = in3hours;
    this.pickDate = pickDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done afterwards with addView.
    // That means parent must be non-null whenever attachToParent is true, or addView throws. A
    // non-null parent still lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.dialog_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReminderBinding bind(@NonNull View rootView) {
    // 'id' holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel;
      // Lookups run in the order cancel, in15minutes, in1hour, in30minutes, in3hours, pickDate. If
      // in1hour and pickDate were both absent, only in1hour is named, because the break skips
      // every later lookup.
      WidgetBottomSheetButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.in15minutes;
      WidgetBottomSheetButton in15minutes = ViewBindings.findChildViewById(rootView, id);
      if (in15minutes == null) {
        break missingId;
      }

      id = R.id.in1hour;
      WidgetBottomSheetButton in1hour = ViewBindings.findChildViewById(rootView, id);
      if (in1hour == null) {
        break missingId;
      }

      id = R.id.in30minutes;
      WidgetBottomSheetButton in30minutes = ViewBindings.findChildViewById(rootView, id);
      if (in30minutes == null) {
        break missingId;
      }

      id = R.id.in3hours;
      WidgetBottomSheetButton in3hours = ViewBindings.findChildViewById(rootView, id);
      if (in3hours == null) {
        break missingId;
      }

      id = R.id.pickDate;
      WidgetBottomSheetButton pickDate = ViewBindings.findChildViewById(rootView, id);
      if (pickDate == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view, so no field of the binding is ever
      // null.
      return new DialogReminderBinding((ConstraintLayout) rootView, cancel, in15minutes, in1hour,
          in30minutes, in3hours, pickDate);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns that id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
