/*
 * Binds the R.layout.app_bar_main layout, whose root is a CoordinatorLayout, to seven views found
 * under it by id: three ExtendedFloatingActionButtons, a FloatingActionButton, a FrameLayout and
 * two toolbar widgets. inflate creates the tree and delegates to bind, which either returns a
 * binding with every field set or throws for the first id it cannot find.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.widgets.toolbar.home.WidgetToolbarHome;
import notes.notebook.todolist.notepad.checklist.ui.widgets.toolbar.home.WidgetToolbarHomeEdit;

/**
 * toolbar and toolbarEdit come from distinct ids and both are required, so both views must be
 * present in the tree at the same time.
 */
public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton buttonAudio;

  @NonNull
  public final ExtendedFloatingActionButton buttonChecklist;

  @NonNull
  public final ExtendedFloatingActionButton buttonText;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout fabBackground;

  @NonNull
  public final WidgetToolbarHome toolbar;

  @NonNull
  public final WidgetToolbarHomeEdit toolbarEdit;

  private AppBarMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton buttonAudio,
      @NonNull ExtendedFloatingActionButton buttonChecklist,
      @NonNull ExtendedFloatingActionButton buttonText, @NonNull FloatingActionButton fab,
      @NonNull FrameLayout fabBackground, @NonNull WidgetToolbarHome toolbar,
      @NonNull WidgetToolbarHomeEdit toolbarEdit) {
    this.rootView = rootView;
    this.buttonAudio = buttonAudio;
    this.buttonChecklist = buttonChecklist;
    this.buttonText = buttonText;
    this.fab = fab;
    this.fabBackground = fabBackground;
    this.toolbar = toolbar;
    this.toolbarEdit = toolbarEdit;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false.
   */
  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the CoordinatorLayout root rather than
    // parent, which bind needs in order to cast it.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order; for example, with button_checklist and fab both absent, the
    // search stops at button_checklist and the exception names only that id.
    missingId: {
      id = R.id.button_audio;
      ExtendedFloatingActionButton buttonAudio = ViewBindings.findChildViewById(rootView, id);
      if (buttonAudio == null) {
        break missingId;
      }

      id = R.id.button_checklist;
      ExtendedFloatingActionButton buttonChecklist = ViewBindings.findChildViewById(rootView, id);
      if (buttonChecklist == null) {
        break missingId;
      }

      id = R.id.button_text;
      ExtendedFloatingActionButton buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fab_background;
      FrameLayout fabBackground = ViewBindings.findChildViewById(rootView, id);
      if (fabBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      WidgetToolbarHome toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarEdit;
      WidgetToolbarHomeEdit toolbarEdit = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEdit == null) {
        break missingId;
      }

      // Reached only after all seven checks pass; the cast fails with ClassCastException if the
      // root is not a CoordinatorLayout.
      return new AppBarMainBinding((CoordinatorLayout) rootView, buttonAudio, buttonChecklist,
          buttonText, fab, fabBackground, toolbar, toolbarEdit);
    }
    // getResourceName yields the full package:type/entry name of the id that was not found, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
