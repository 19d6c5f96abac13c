/*
 * Wraps the payment_wall layout, rooted in a ScrollView, and exposes its buttons, plan cards with
 * their ShadowLayout wrappers, paired enabled and disabled check containers, feature rows, price
 * and title texts, a countdown text and a CircularProgressBar as typed fields. Callers use either
 * inflate overload, which builds the tree and passes it to bind, or call bind directly on a tree
 * they already hold. bind either returns a binding with every field set or throws, so no instance
 * ever has a null field. The class only locates views; it sets no text, state or listeners.
 */
package notes.notebook.todolist.notepad.checklist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ads.ShadowLayout;
import notes.notebook.todolist.notepad.checklist.ui.widgets.CircularProgressBar;

public final class PaymentWallBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Every field below is final and resolved by bind from the root's descendants; each is a
   * reference into the live view tree, not a copy of its state.
   */
  @NonNull
  public final FrameLayout bottomSpacer;

  @NonNull
  public final AppCompatButton btnStartTrial;

  /**
   * Declared with the app's own CircularProgressBar type, so the view under this ID must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final CircularProgressBar circularProgressBar;

  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final TextView countdownTextView;

  @NonNull
  public final FrameLayout cvMonthlyPlan;

  /**
   * Each plan card and its ShadowLayout wrapper are separate fields; a layout change that drops
   * either ID makes bind fail.
   */
  @NonNull
  public final ShadowLayout cvMonthlyPlanShadow;

  @NonNull
  public final FrameLayout cvYearlyPlan;

  @NonNull
  public final ShadowLayout cvYearlyPlanShadow;

  @NonNull
  public final LinearLayout feature3;

  @NonNull
  public final LinearLayout feature4;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final LinearLayout llFeatures;

  @NonNull
  public final LinearLayout llPlansContainer;

  @NonNull
  public final TextView monthCalculated;

  /**
   * Each plan has an enabled and a disabled check container held side by side; the binding exposes
   * both and leaves which one is shown to the caller.
   */
  @NonNull
  public final FrameLayout monthlyCheckDisabled;

  @NonNull
  public final FrameLayout monthlyCheckEnabled;

  @NonNull
  public final TextView tvBestDeal;

  @NonNull
  public final TextView tvDisclaimer;

  @NonNull
  public final TextView tvPriceMonth;

  @NonNull
  public final TextView tvPriceYear;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitleMain;

  @NonNull
  public final FrameLayout yearlyCheckDisabled;

  @NonNull
  public final FrameLayout yearlyCheckEnabled;

  /**
   * Many adjacent parameters share a type (FrameLayout, TextView), so a misordered call compiles
   * silently; bind's argument list must track this order exactly.
   */
  private PaymentWallBinding(@NonNull ScrollView rootView, @NonNull FrameLayout bottomSpacer,
      @NonNull AppCompatButton btnStartTrial, @NonNull CircularProgressBar circularProgressBar,
      @NonNull FrameLayout closeButton, @NonNull TextView countdownTextView,
      @NonNull FrameLayout cvMonthlyPlan, @NonNull ShadowLayout cvMonthlyPlanShadow,
      @NonNull FrameLayout cvYearlyPlan, @NonNull ShadowLayout cvYearlyPlanShadow,
      @NonNull LinearLayout feature3, @NonNull LinearLayout feature4,
      @NonNull ImageView imageClose, @NonNull LinearLayout llFeatures,
      @NonNull LinearLayout llPlansContainer, @NonNull TextView monthCalculated,
      @NonNull FrameLayout monthlyCheckDisabled, @NonNull FrameLayout monthlyCheckEnabled,
      @NonNull TextView tvBestDeal, @NonNull TextView tvDisclaimer, @NonNull TextView tvPriceMonth,
      @NonNull TextView tvPriceYear, @NonNull TextView tvSubtitle, @NonNull TextView tvTitleMain,
      @NonNull FrameLayout yearlyCheckDisabled, @NonNull FrameLayout yearlyCheckEnabled) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.btnStartTrial = btnStartTrial;
    this.circularProgressBar = circularProgressBar;
    this.closeButton = closeButton;
    this.countdownTextView = countdownTextView;
    this.cvMonthlyPlan = cvMonthlyPlan;
    this.cvMonthlyPlanShadow = cvMonthlyPlanShadow;
    this.cvYearlyPlan = cvYearlyPlan;
    this.cvYearlyPlanShadow = cvYearlyPlanShadow;
    this.feature3 = feature3;
    this.feature4 = feature4;
    this.imageClose = imageClose;
    this.llFeatures = llFeatures;
    this.llPlansContainer = llPlansContainer;
    this.monthCalculated = monthCalculated;
    this.monthlyCheckDisabled = monthlyCheckDisabled;
    this.monthlyCheckEnabled = monthlyCheckEnabled;
    this.tvBestDeal = tvBestDeal;
    this.tvDisclaimer = tvDisclaimer;
    this.tvPriceMonth = tvPriceMonth;
    this.tvPriceYear = tvPriceYear;
    this.tvSubtitle = tvSubtitle;
    this.tvTitleMain = tvTitleMain;
    this.yearlyCheckDisabled = yearlyCheckDisabled;
    this.yearlyCheckEnabled = yearlyCheckEnabled;
  }

  /**
   * Returns the ScrollView root, which is the view to place in a window or parent container.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentWallBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, leaving attachment and layout params to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the root itself; bind needs the root,
    // not the parent that attach mode would return.
    View root = inflater.inflate(R.layout.payment_wall, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentWallBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Each lookup assigns id first so that, on break, id names exactly the view that was absent.
      id = R.id.bottom_spacer;
      FrameLayout bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.btn_start_trial;
      AppCompatButton btnStartTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTrial == null) {
        break missingId;
      }

      id = R.id.circularProgressBar;
      // The generic result is cast to CircularProgressBar at this assignment, so a different view
      // class under this ID fails with ClassCastException rather than the missing-view error.
      CircularProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.close_button;
      FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.countdownTextView;
      TextView countdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownTextView == null) {
        break missingId;
      }

      id = R.id.cv_monthly_plan;
      FrameLayout cvMonthlyPlan = ViewBindings.findChildViewById(rootView, id);
      if (cvMonthlyPlan == null) {
        break missingId;
      }

      id = R.id.cv_monthly_plan_shadow;
      // Same typed lookup for ShadowLayout; the shadow wrapper and the card inside it are found
      // through two independent IDs.
      ShadowLayout cvMonthlyPlanShadow = ViewBindings.findChildViewById(rootView, id);
      if (cvMonthlyPlanShadow == null) {
        break missingId;
      }

      id = R.id.cv_yearly_plan;
      FrameLayout cvYearlyPlan = ViewBindings.findChildViewById(rootView, id);
      if (cvYearlyPlan == null) {
        break missingId;
      }

      id = R.id.cv_yearly_plan_shadow;
      ShadowLayout cvYearlyPlanShadow = ViewBindings.findChildViewById(rootView, id);
      if (cvYearlyPlanShadow == null) {
        break missingId;
      }

      id = R.id.feature_3;
      LinearLayout feature3 = ViewBindings.findChildViewById(rootView, id);
      if (feature3 == null) {
        break missingId;
      }

      id = R.id.feature_4;
      LinearLayout feature4 = ViewBindings.findChildViewById(rootView, id);
      if (feature4 == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.ll_features;
      LinearLayout llFeatures = ViewBindings.findChildViewById(rootView, id);
      if (llFeatures == null) {
        break missingId;
      }

      id = R.id.ll_plans_container;
      LinearLayout llPlansContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlansContainer == null) {
        break missingId;
      }

      id = R.id.month_calculated;
      TextView monthCalculated = ViewBindings.findChildViewById(rootView, id);
      if (monthCalculated == null) {
        break missingId;
      }

      id = R.id.monthly_check_disabled;
      FrameLayout monthlyCheckDisabled = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCheckDisabled == null) {
        break missingId;
      }

      // Both check containers must exist even if only one is shown at a time; a view set to GONE
      // is still found because the ID search ignores visibility.
      id = R.id.monthly_check_enabled;
      FrameLayout monthlyCheckEnabled = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCheckEnabled == null) {
        break missingId;
      }

      id = R.id.tv_best_deal;
      TextView tvBestDeal = ViewBindings.findChildViewById(rootView, id);
      if (tvBestDeal == null) {
        break missingId;
      }

      id = R.id.tv_disclaimer;
      TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tv_price_month;
      TextView tvPriceMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceMonth == null) {
        break missingId;
      }

      id = R.id.tv_price_year;
      TextView tvPriceYear = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceYear == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title_main;
      TextView tvTitleMain = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMain == null) {
        break missingId;
      }

      id = R.id.yearly_check_disabled;
      FrameLayout yearlyCheckDisabled = ViewBindings.findChildViewById(rootView, id);
      if (yearlyCheckDisabled == null) {
        break missingId;
      }

      id = R.id.yearly_check_enabled;
      FrameLayout yearlyCheckEnabled = ViewBindings.findChildViewById(rootView, id);
      if (yearlyCheckEnabled == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the ScrollView cast is the final check and throws
      // ClassCastException for any other root type.
      return new PaymentWallBinding((ScrollView) rootView, bottomSpacer, btnStartTrial,
          circularProgressBar, closeButton, countdownTextView, cvMonthlyPlan, cvMonthlyPlanShadow,
          cvYearlyPlan, cvYearlyPlanShadow, feature3, feature4, imageClose, llFeatures,
          llPlansContainer, monthCalculated, monthlyCheckDisabled, monthlyCheckEnabled, tvBestDeal,
          tvDisclaimer, tvPriceMonth, tvPriceYear, tvSubtitle, tvTitleMain, yearlyCheckDisabled,
          yearlyCheckEnabled);
    }
    // Example: if tv_price_year is the first absent view, every earlier lookup succeeded, id
    // equals R.id.tv_price_year, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound screen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
