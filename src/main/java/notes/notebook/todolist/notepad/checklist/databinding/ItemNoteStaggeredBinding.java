/*
 * Holds references to every view of the item_note_staggered card layout, whose root is a
 * MaterialCardView. inflate creates the tree and passes its root to bind. bind casts the root,
 * then resolves eighteen required descendants one at a time, from checklist through
 * widgetAudioPreview, and builds the holder only when all are present. The first absent view ends
 * the search and produces a NullPointerException naming it, so a holder never carries a null
 * field. The root is stored twice, as rootView for getRoot and as the public cardView, and both
 * refer to the same object.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.onegravity.rteditor.RTEditText;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.widgets.audio.preview.WidgetAudioListPreview;
import notes.notebook.todolist.notepad.checklist.ui.widgets.photo.WidgetPhotoStripe;

public final class ItemNoteStaggeredBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView. It is the cast root itself, not a looked-up child.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final RecyclerView checklist;

  @NonNull
  public final ImageButton clock;

  @NonNull
  public final RTEditText content;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final View contentContainerClickable;

  /**
   * contentFlow, footerFlow and headerFlow are ConstraintLayout Flow helpers. They are looked up
   * like any other child and must exist in the layout for bind to succeed.
   */
  @NonNull
  public final Flow contentFlow;

  @NonNull
  public final Flow footerFlow;

  @NonNull
  public final View footerVerticalGap;

  @NonNull
  public final Flow headerFlow;

  @NonNull
  public final ImageButton icon;

  @NonNull
  public final ImageButton moreMenuFooter;

  @NonNull
  public final ImageButton moreMenuHeader;

  @NonNull
  public final WidgetPhotoStripe photoStripe;

  @NonNull
  public final ImageView sketch;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView updatedAtFooter;

  @NonNull
  public final TextView updatedAtHeader;

  @NonNull
  public final WidgetAudioListPreview widgetAudioPreview;

  /**
   * Takes each view already resolved by bind. The constructor is private, so bind is the only way
   * a holder is made.
   */
  private ItemNoteStaggeredBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull RecyclerView checklist,
      @NonNull ImageButton clock, @NonNull RTEditText content,
      @NonNull ConstraintLayout contentContainer, @NonNull View contentContainerClickable,
      @NonNull Flow contentFlow, @NonNull Flow footerFlow, @NonNull View footerVerticalGap,
      @NonNull Flow headerFlow, @NonNull ImageButton icon, @NonNull ImageButton moreMenuFooter,
      @NonNull ImageButton moreMenuHeader, @NonNull WidgetPhotoStripe photoStripe,
      @NonNull ImageView sketch, @NonNull TextView title, @NonNull TextView updatedAtFooter,
      @NonNull TextView updatedAtHeader, @NonNull WidgetAudioListPreview widgetAudioPreview) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.checklist = checklist;
    this.clock = clock;
    this.content = content;
    this.contentContainer = contentContainer;
    this.contentContainerClickable = contentContainerClickable;
    this.contentFlow = contentFlow;
    this.footerFlow = footerFlow;
    this.footerVerticalGap = footerVerticalGap;
    this.headerFlow = headerFlow;
    this.icon = icon;
    this.moreMenuFooter = moreMenuFooter;
    this.moreMenuHeader = moreMenuHeader;
    this.photoStripe = photoStripe;
    this.sketch = sketch;
    this.title = title;
    this.updatedAtFooter = updatedAtFooter;
    this.updatedAtHeader = updatedAtHeader;
    this.widgetAudioPreview = widgetAudioPreview;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteStaggeredBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached card with no parent, for callers that add it to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteStaggeredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this call return the card root rather than parent. parent is used
    // only for layout params, and the root is added to it below only when asked, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_note_staggered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteStaggeredBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first: a root that is not a MaterialCardView throws ClassCastException
      // before any child is looked up. The same reference becomes both rootView and cardView.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // Lookups run in this fixed order, and id is overwritten before each one, so it always names
      // the view currently being sought. If clock and title were both absent, the block breaks at
      // clock and the message names clock only; title is never checked.
      id = R.id.checklist;
      RecyclerView checklist = ViewBindings.findChildViewById(rootView, id);
      if (checklist == null) {
        break missingId;
      }

      id = R.id.clock;
      ImageButton clock = ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.content;
      RTEditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.contentContainerClickable;
      View contentContainerClickable = ViewBindings.findChildViewById(rootView, id);
      if (contentContainerClickable == null) {
        break missingId;
      }

      id = R.id.contentFlow;
      Flow contentFlow = ViewBindings.findChildViewById(rootView, id);
      if (contentFlow == null) {
        break missingId;
      }

      id = R.id.footerFlow;
      Flow footerFlow = ViewBindings.findChildViewById(rootView, id);
      if (footerFlow == null) {
        break missingId;
      }

      id = R.id.footerVerticalGap;
      View footerVerticalGap = ViewBindings.findChildViewById(rootView, id);
      if (footerVerticalGap == null) {
        break missingId;
      }

      id = R.id.headerFlow;
      Flow headerFlow = ViewBindings.findChildViewById(rootView, id);
      if (headerFlow == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageButton icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.moreMenuFooter;
      ImageButton moreMenuFooter = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuFooter == null) {
        break missingId;
      }

      id = R.id.moreMenuHeader;
      ImageButton moreMenuHeader = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuHeader == null) {
        break missingId;
      }

      id = R.id.photoStripe;
      // findChildViewById is generic over the result type. If the view with this id is of another
      // class, this assignment fails with ClassCastException instead of breaking out.
      WidgetPhotoStripe photoStripe = ViewBindings.findChildViewById(rootView, id);
      if (photoStripe == null) {
        break missingId;
      }

      id = R.id.sketch;
      ImageView sketch = ViewBindings.findChildViewById(rootView, id);
      if (sketch == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.updatedAtFooter;
      TextView updatedAtFooter = ViewBindings.findChildViewById(rootView, id);
      if (updatedAtFooter == null) {
        break missingId;
      }

      id = R.id.updatedAtHeader;
      TextView updatedAtHeader = ViewBindings.findChildViewById(rootView, id);
      if (updatedAtHeader == null) {
        break missingId;
      }

      id = R.id.widgetAudioPreview;
      WidgetAudioListPreview widgetAudioPreview = ViewBindings.findChildViewById(rootView, id);
      if (widgetAudioPreview == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside cardView, giving two fields that hold the
      // same card.
      return new ItemNoteStaggeredBinding((MaterialCardView) rootView, cardView, checklist, clock,
          content, contentContainer, contentContainerClickable, contentFlow, footerFlow,
          footerVerticalGap, headerFlow, icon, moreMenuFooter, moreMenuHeader, photoStripe, sketch,
          title, updatedAtFooter, updatedAtHeader, widgetAudioPreview);
    }
    // Reached only through a break. getResourceName expands the int id into its package:type/entry
    // name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
