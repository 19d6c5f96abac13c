/*
 * Binds the fragment_home layout, a ConstraintLayout root, to typed fields for nine children: an
 * ad container, the filter and sort dropdowns, an empty-state image, a premium bar with its
 * button, close icon and label, and a RecyclerView. The screen obtains it either by inflating
 * through one of the two inflate overloads, both of which end in bind, or by passing an existing
 * view to bind. bind resolves the children one after another and returns a binding only when none
 * is missing. The first absent id stops the lookups and is turned into a NullPointerException
 * carrying its resource name.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.widgets.WidgetDropdown;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot. Because bind casts the incoming view to ConstraintLayout, a different
   * root type in the layout fails with ClassCastException before any field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final WidgetDropdown dropdownFilters;

  @NonNull
  public final WidgetDropdown dropdownSort;

  @NonNull
  public final ImageView emptyView;

  @NonNull
  public final LinearLayout premiumBar;

  @NonNull
  public final AppCompatButton premiumButton;

  @NonNull
  public final AppCompatImageView premiumClose;

  @NonNull
  public final AppCompatTextView premiumLabel;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adContainer, @NonNull WidgetDropdown dropdownFilters,
      @NonNull WidgetDropdown dropdownSort, @NonNull ImageView emptyView,
      @NonNull LinearLayout premiumBar, @NonNull AppCompatButton premiumButton,
      @NonNull AppCompatImageView premiumClose, @NonNull AppCompatTextView premiumLabel,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.dropdownFilters = dropdownFilters;
    this.dropdownSort = dropdownSort;
    this.emptyView = emptyView;
    this.premiumBar = premiumBar;
    this.premiumButton = premiumButton;
    this.premiumClose = premiumClose;
    this.premiumLabel = premiumLabel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; any layout params come only from what the
    // inflater can build without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is always false, and attachment happens afterwards through addView. So
    // parent may be null only while attachToParent is false; otherwise addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // 'id' holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ad_container;
      // Nine lookups follow in this order: ad_container, dropdownFilters, dropdownSort, emptyView,
      // premium_bar, premium_button, premium_close, premium_label, recyclerView. Each null check
      // breaks out of the block, so at most one id is ever reported even when several are missing.
      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.dropdownFilters;
      WidgetDropdown dropdownFilters = ViewBindings.findChildViewById(rootView, id);
      if (dropdownFilters == null) {
        break missingId;
      }

      id = R.id.dropdownSort;
      WidgetDropdown dropdownSort = ViewBindings.findChildViewById(rootView, id);
      if (dropdownSort == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ImageView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.premium_bar;
      // premium_bar and the three premium views after it are each required independently. The bar
      // being present does not skip the checks for its button, close icon or label.
      LinearLayout premiumBar = ViewBindings.findChildViewById(rootView, id);
      if (premiumBar == null) {
        break missingId;
      }

      id = R.id.premium_button;
      AppCompatButton premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.premium_close;
      AppCompatImageView premiumClose = ViewBindings.findChildViewById(rootView, id);
      if (premiumClose == null) {
        break missingId;
      }

      id = R.id.premium_label;
      AppCompatTextView premiumLabel = ViewBindings.findChildViewById(rootView, id);
      if (premiumLabel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Last lookup in the chain. Because every earlier one must succeed first, a missing
      // recyclerView is reported only when the other eight were found.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded, so every public field is non-null.
      return new FragmentHomeBinding((ConstraintLayout) rootView, adContainer, dropdownFilters,
          dropdownSort, emptyView, premiumBar, premiumButton, premiumClose, premiumLabel,
          recyclerView);
    }
    // Only reachable by break; id names the failed lookup, formatted by getResourceName as
    // package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
