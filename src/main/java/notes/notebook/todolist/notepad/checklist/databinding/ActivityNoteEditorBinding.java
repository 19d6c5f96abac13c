/*
 * Binds the views of the R.layout.activity_note_editor layout to public final fields, one per
 * required id, so a caller can reach every editor, toolbar and formatting view without looking
 * them up again. A caller either gives a LayoutInflater to inflate, which builds the view tree and
 * then delegates to bind, or passes an already inflated root straight to bind. bind looks up all
 * twenty-five ids in a fixed order and builds the object only once every lookup has succeeded, so
 * a finished instance never holds a null field. The instance keeps no other state; it is only a
 * set of references into one view tree.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.onegravity.rteditor.toolbar.RTToolbarImageButton;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.widgets.WidgetEditorBottomBar;
import notes.notebook.todolist.notepad.checklist.ui.widgets.WidgetReminderPill;
import notes.notebook.todolist.notepad.checklist.ui.widgets.WidgetTextStyleBar;
import notes.notebook.todolist.notepad.checklist.ui.widgets.recording.WidgetRecording;
import notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.toolbar.edit.WidgetSketchEditTools;
import notes.notebook.todolist.notepad.checklist.ui.widgets.text.rteditor.toolbar.HorizontalRTToolbar;
import notes.notebook.todolist.notepad.checklist.ui.widgets.toolbar.WidgetToolbarEditor;

/**
 * The constructor is private, so bind is the only way to get an instance, and each instance refers
 * to the single view tree that was passed to bind.
 */
public final class ActivityNoteEditorBinding implements ViewBinding {
  /**
   * The top-level view of the layout, handed out through getRoot; bind casts the root to
   * ConstraintLayout, so a layout whose root is another class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText addTitle;

  @NonNull
  public final FrameLayout barContainer;

  @NonNull
  public final WidgetEditorBottomBar bottomBar;

  @NonNull
  public final WidgetTextStyleBar contentFormatting;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final ImageButton dictate;

  @NonNull
  public final ConstraintLayout noteEditorContainer;

  @NonNull
  public final WidgetRecording recording;

  @NonNull
  public final WidgetReminderPill reminderPill;

  @NonNull
  public final HorizontalRTToolbar rteToolbarCharacter;

  @NonNull
  public final ImageButton rteToolbarClose;

  @NonNull
  public final LinearLayout rteToolbarTop;

  @NonNull
  public final WidgetSketchEditTools sketchToolsBar;

  /**
   * The view behind R.id.toolbar must be a WidgetToolbarEditor here; the lookup's generic result
   * is type-checked only when bind assigns it, so a view of another class fails with a
   * ClassCastException rather than coming back null.
   */
  @NonNull
  public final WidgetToolbarEditor toolbar;

  @NonNull
  public final Spinner toolbarBgcolor;

  @NonNull
  public final RTToolbarImageButton toolbarBold;

  @NonNull
  public final Spinner toolbarFont;

  @NonNull
  public final Spinner toolbarFontcolor;

  @NonNull
  public final Spinner toolbarFontsize;

  @NonNull
  public final RTToolbarImageButton toolbarItalic;

  @NonNull
  public final FrameLayout toolbarPlacement;

  @NonNull
  public final RTToolbarImageButton toolbarStrikethrough;

  @NonNull
  public final RTToolbarImageButton toolbarSubscript;

  @NonNull
  public final RTToolbarImageButton toolbarSuperscript;

  @NonNull
  public final RTToolbarImageButton toolbarUnderline;

  private ActivityNoteEditorBinding(@NonNull ConstraintLayout rootView, @NonNull EditText addTitle,
      @NonNull FrameLayout barContainer, @NonNull WidgetEditorBottomBar bottomBar,
      @NonNull WidgetTextStyleBar contentFormatting, @NonNull RecyclerView contentList,
      @NonNull ImageButton dictate, @NonNull ConstraintLayout noteEditorContainer,
      @NonNull WidgetRecording recording, @NonNull WidgetReminderPill reminderPill,
      @NonNull HorizontalRTToolbar rteToolbarCharacter, @NonNull ImageButton rteToolbarClose,
      @NonNull LinearLayout rteToolbarTop, @NonNull WidgetSketchEditTools sketchToolsBar,
      @NonNull WidgetToolbarEditor toolbar, @NonNull Spinner toolbarBgcolor,
      @NonNull RTToolbarImageButton toolbarBold, @NonNull Spinner toolbarFont,
      @NonNull Spinner toolbarFontcolor, @NonNull Spinner toolbarFontsize,
      @NonNull RTToolbarImageButton toolbarItalic, @NonNull FrameLayout toolbarPlacement,
      @NonNull RTToolbarImageButton toolbarStrikethrough,
      @NonNull RTToolbarImageButton toolbarSubscript,
      @NonNull RTToolbarImageButton toolbarSuperscript,
      @NonNull RTToolbarImageButton toolbarUnderline) {
    this.rootView = rootView;
    this.addTitle = addTitle;
    this.barContainer = barContainer;
    this.bottomBar = bottomBar;
    this.contentFormatting = contentFormatting;
    this.contentList = contentList;
    this.dictate = dictate;
    this.noteEditorContainer = noteEditorContainer;
    this.recording = recording;
    this.reminderPill = reminderPill;
    this.rteToolbarCharacter = rteToolbarCharacter;
    this.rteToolbarClose = rteToolbarClose;
    this.rteToolbarTop = rteToolbarTop;
    this.sketchToolsBar = sketchToolsBar;
    this.toolbar = toolbar;
    this.toolbarBgcolor = toolbarBgcolor;
    this.toolbarBold = toolbarBold;
    this.toolbarFont = toolbarFont;
    this.toolbarFontcolor = toolbarFontcolor;
    this.toolbarFontsize = toolbarFontsize;
    this.toolbarItalic = toolbarItalic;
    this.toolbarPlacement = toolbarPlacement;
    this.toolbarStrikethrough = toolbarStrikethrough;
    this.toolbarSubscript = toolbarSubscript;
    this.toolbarSuperscript = toolbarSuperscript;
    this.toolbarUnderline = toolbarUnderline;
  }

  /**
   * Returns the very view that bind received, narrowed to ConstraintLayout through a covariant
   * return on the ViewBinding method.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root's layout_
   * attributes are not turned into layout params, as there is no parent to build them.
   */
  @NonNull
  public static ActivityNoteEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because with true this method calls
   * parent.addView itself.
   */
  @NonNull
  public static ActivityNoteEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the result is the layout's own root and not parent; a
    // non-null parent still lets the inflater build layout params of parent's kind from the root's
    // layout attributes.
    View root = inflater.inflate(R.layout.activity_note_editor, parent, false);
    // Attaching happens after inflation and before bind, so the root is already a child of parent
    // when the caller receives the binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout and either returns a binding with every field set
   * or throws; it never returns a partly filled one.
   */
  @NonNull
  public static ActivityNoteEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup leave with break while id still holds the id that
    // was not found; leaving the block is the only path to the throw below.
    missingId: {
      // Each lookup sets id before searching, and this order decides what is reported: if both
      // addTitle and toolbar were absent, the break fires at addTitle and only its name reaches
      // the message.
      id = R.id.addTitle;
      EditText addTitle = ViewBindings.findChildViewById(rootView, id);
      if (addTitle == null) {
        break missingId;
      }

      id = R.id.barContainer;
      FrameLayout barContainer = ViewBindings.findChildViewById(rootView, id);
      if (barContainer == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      WidgetEditorBottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.content_formatting;
      WidgetTextStyleBar contentFormatting = ViewBindings.findChildViewById(rootView, id);
      if (contentFormatting == null) {
        break missingId;
      }

      id = R.id.contentList;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.dictate;
      ImageButton dictate = ViewBindings.findChildViewById(rootView, id);
      if (dictate == null) {
        break missingId;
      }

      id = R.id.noteEditorContainer;
      ConstraintLayout noteEditorContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteEditorContainer == null) {
        break missingId;
      }

      id = R.id.recording;
      WidgetRecording recording = ViewBindings.findChildViewById(rootView, id);
      if (recording == null) {
        break missingId;
      }

      id = R.id.reminderPill;
      WidgetReminderPill reminderPill = ViewBindings.findChildViewById(rootView, id);
      if (reminderPill == null) {
        break missingId;
      }

      id = R.id.rte_toolbar_character;
      HorizontalRTToolbar rteToolbarCharacter = ViewBindings.findChildViewById(rootView, id);
      if (rteToolbarCharacter == null) {
        break missingId;
      }

      id = R.id.rte_toolbar_close;
      ImageButton rteToolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (rteToolbarClose == null) {
        break missingId;
      }

      id = R.id.rte_toolbar_top;
      LinearLayout rteToolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (rteToolbarTop == null) {
        break missingId;
      }

      id = R.id.sketchToolsBar;
      WidgetSketchEditTools sketchToolsBar = ViewBindings.findChildViewById(rootView, id);
      if (sketchToolsBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      WidgetToolbarEditor toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_bgcolor;
      Spinner toolbarBgcolor = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBgcolor == null) {
        break missingId;
      }

      id = R.id.toolbar_bold;
      RTToolbarImageButton toolbarBold = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBold == null) {
        break missingId;
      }

      id = R.id.toolbar_font;
      Spinner toolbarFont = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFont == null) {
        break missingId;
      }

      id = R.id.toolbar_fontcolor;
      Spinner toolbarFontcolor = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFontcolor == null) {
        break missingId;
      }

      id = R.id.toolbar_fontsize;
      Spinner toolbarFontsize = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFontsize == null) {
        break missingId;
      }

      id = R.id.toolbar_italic;
      RTToolbarImageButton toolbarItalic = ViewBindings.findChildViewById(rootView, id);
      if (toolbarItalic == null) {
        break missingId;
      }

      id = R.id.toolbar_placement;
      FrameLayout toolbarPlacement = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPlacement == null) {
        break missingId;
      }

      id = R.id.toolbar_strikethrough;
      RTToolbarImageButton toolbarStrikethrough = ViewBindings.findChildViewById(rootView, id);
      if (toolbarStrikethrough == null) {
        break missingId;
      }

      id = R.id.toolbar_subscript;
      RTToolbarImageButton toolbarSubscript = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubscript == null) {
        break missingId;
      }

      id = R.id.toolbar_superscript;
      RTToolbarImageButton toolbarSuperscript = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSuperscript == null) {
        break missingId;
      }

      id = R.id.toolbar_underline;
      RTToolbarImageButton toolbarUnderline = ViewBindings.findChildViewById(rootView, id);
      if (toolbarUnderline == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null; the arguments follow the
      // constructor's parameter order, so a new view needs a field, a lookup above and a matching
      // place in both lists.
      return new ActivityNoteEditorBinding((ConstraintLayout) rootView, addTitle, barContainer,
          bottomBar, contentFormatting, contentList, dictate, noteEditorContainer, recording,
          reminderPill, rteToolbarCharacter, rteToolbarClose, rteToolbarTop, sketchToolsBar, toolbar,
          toolbarBgcolor, toolbarBold, toolbarFont, toolbarFontcolor, toolbarFontsize, toolbarItalic,
          toolbarPlacement, toolbarStrikethrough, toolbarSubscript, toolbarSuperscript,
          toolbarUnderline);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, so the
    // message names the view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
