/*
 * Runs the home screen: a staggered grid of notes, the per-note popup menu, and a premium bar that
 * a native ad can replace. onCreate builds the view model and rich text service. onViewCreated
 * sets up the grid and the click handlers, then subscribes to LiveData from the view model and
 * from the shared edit, presentation and view-type services, so the UI mostly reacts to those
 * streams. Selection-mode actions arrive as one-shot Event values from EditService, while popup
 * actions are wrapped in new Events and routed to a single-note handler. Because binding is nulled
 * in onDestroyView, every delayed callback either checks it or catches the failure.
 */
package notes.notebook.todolist.notepad.checklist.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.appvestor.adssdk.ads.model.ads.AdModel;
import com.appvestor.adssdk.ads.model.ads.ApplovinNativeAdModel;
import com.appvestor.adssdk.ads.model.ads.GamNativeAdModel;
import com.appvestor.adssdk.ads.model.ads.NativeAdModel;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ads.InAppAdManager;
import notes.notebook.todolist.notepad.checklist.ads.PaymentWallActivity;
import notes.notebook.todolist.notepad.checklist.billing.SubscriptionBillingManager;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteType;
import notes.notebook.todolist.notepad.checklist.data.models.Filter;
import notes.notebook.todolist.notepad.checklist.data.models.SortType;
import notes.notebook.todolist.notepad.checklist.databinding.FragmentHomeBinding;
import notes.notebook.todolist.notepad.checklist.services.BackupPreferencesService;
import notes.notebook.todolist.notepad.checklist.services.EditService;
import notes.notebook.todolist.notepad.checklist.services.EditService.Action;
import notes.notebook.todolist.notepad.checklist.services.EditService.EditConfig;
import notes.notebook.todolist.notepad.checklist.services.NotesViewService;
import notes.notebook.todolist.notepad.checklist.services.PresentationModeService;
import notes.notebook.todolist.notepad.checklist.services.RichTextService;
import notes.notebook.todolist.notepad.checklist.services.SortAndFilterService;
import notes.notebook.todolist.notepad.checklist.ui.editor.NoteEditorActivity;
import notes.notebook.todolist.notepad.checklist.ui.editor.color.BottomSheetDialogColorPicker;
import notes.notebook.todolist.notepad.checklist.ui.widgets.factory.ConfirmationDialogFactory;
import notes.notebook.todolist.notepad.checklist.ui.widgets.filter.FilterPopupFactory;
import notes.notebook.todolist.notepad.checklist.ui.widgets.sort.SortPopupFactory;
import notes.notebook.todolist.notepad.checklist.util.ActivityLauncher;
import notes.notebook.todolist.notepad.checklist.util.AppRater;
import notes.notebook.todolist.notepad.checklist.util.Event;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.StartCountUtility;
import notes.notebook.todolist.notepad.checklist.util.helpers.SoftNavigationThemeHelper;

import timber.log.Timber;

public class HomeFragment extends Fragment {

  /**
   * Start counts up to this value always show the premium bar. hidePremiumBar also writes this
   * value back as the stored count, which restarts the backoff.
   */
  private static final int INITIAL_SHOWS = 3;
  /**
   * After the first INITIAL_SHOWS starts, the bar shows only when the count equals 3 plus a
   * multiple of 6, for example at 9, 15 and 21.
   */
  private static final int BACKOFF_INCREMENT = 6;

  /**
   * These ids are used both to add the popup items and to dispatch their clicks, so they must stay
   * distinct.
   */
  private static final int POPUP_MENU_ID_PIN = 1;
  private static final int POPUP_MENU_ID_DELETE = 2;
  private static final int POPUP_MENU_ID_COLOR = 3;
  private static final int POPUP_MENU_ID_ARCHIVE = 4;

  /**
   * Shared by both retry paths in runSetupAds. The null-binding retry runs only while it is 0, and
   * no-fill retries run while it is below 5. Nothing lowers it, so retries are capped for the life
   * of the fragment instance.
   */
  private int retryCnt = 0;

  /**
   * Set in onCreateView and nulled in onDestroyView. Posted or delayed work must treat it as
   * possibly null.
   */
  private FragmentHomeBinding binding;
  private HomeViewModel homeViewModel;

  /**
   * Fetched from the app-wide container when the fragment is constructed, so the App instance and
   * its container must already exist at that point.
   */
  private final EditService editService = App.getInstance().getContainer().editService;
  private final PresentationModeService presentationModeService =
      App.getInstance().getContainer().presentationModeService;
  private final SortAndFilterService sortAndFilterService =
      App.getInstance().getContainer().sortAndFilterService;
  private final NotesViewService notesViewService = App.getInstance().getContainer().notesViewService;
  private final BackupPreferencesService backupPreferencesService =
      App.getInstance().getContainer().backupPreferencesService;

  /**
   * These outlive the view. The adapter is reattached to each new RecyclerView in
   * setUpRecyclerView.
   */
  private final NotesAdapter adapter = new NotesAdapter();
  private final RichTextService richTextService = new RichTextService();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
    richTextService.onCreate(requireActivity(), savedInstanceState);
    // A long press turns on editing mode with the pressed position preselected. The edit-mode
    // observer then pushes that position into the adapter.
    adapter.setOnNoteLongClickListener(position -> editService.setEditingMode(true, position));
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentHomeBinding.inflate(inflater, container, false);
    // Rich text rendering for note previews needs the service before any list is submitted.
    adapter.setRichTextService(richTextService);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Applies the stored view type right away. The observer registered below reapplies it whenever
    // the user switches layouts.
    setUpRecyclerView(notesViewService.getNotesViewType());
    setUpOnClickListeners();
    homeViewModel.getNotesLiveData().observe(getViewLifecycleOwner(), this::onNotesChanged);
    editService.getActionLiveData().observe(getViewLifecycleOwner(), this::handleEditAction);
    // The view model signals a finished bulk action, for example after pinning or after the color
    // picker's callback, and editing mode is left in response.
    homeViewModel
        .getActionDoneLiveData()
        .observe(getViewLifecycleOwner(), v -> editService.setEditingMode(false));
    editService
        .getEditingModeLiveData()
        .observe(getViewLifecycleOwner(), this::onEditingModeChanged);
    presentationModeService
        .getPresentationModeLiveData()
        .observe(getViewLifecycleOwner(), adapter::setPresentationMode);
    homeViewModel.getSortTypeLiveData().observe(getViewLifecycleOwner(), this::onSortChanged);
    homeViewModel
        .getFilterTypeLiveData()
        .observe(getViewLifecycleOwner(), filter -> binding.dropdownFilters.setFilter(filter));
    homeViewModel
        .getNoteCount()
        .observe(getViewLifecycleOwner(), count -> binding.dropdownFilters.setCount(count));
    notesViewService
        .getNotesViewLiveData()
        .observe(getViewLifecycleOwner(), this::setUpRecyclerView);

    binding.premiumBar.setOnClickListener(tryPremium);
    binding.premiumLabel.setOnClickListener(tryPremium);
    binding.premiumButton.setOnClickListener(tryPremium);
    binding.premiumClose.setOnClickListener(premiumHide);

    // Runs once per view creation. When there is no active subscription it advances the stored
    // start count, so the backoff counts view creations.
    togglePremiumBar();
  }

  private void hidePremiumBar() {
    binding.premiumBar.setVisibility(View.GONE);
    // Resetting the count to INITIAL_SHOWS restarts the schedule. With single-step increments, the
    // next start that shows the bar is the 9th.
    StartCountUtility.setCountNr(App.getInstance(), INITIAL_SHOWS);
  }

  /**
   * Updates the sort dropdown, scrolls the list back to the top and persists the sort id. The
   * scroll is posted 100 ms later and checks binding, because the view may be gone by then. Any
   * error is only logged.
   */
  private void onSortChanged(SortType sortType) {
    binding.dropdownSort.setSort(sortType);
    new Handler()
        .postDelayed(
            () -> {
              try {
                if (binding != null) {
                  binding.recyclerView.smoothScrollToPosition(0);
                }
              } catch (Exception e) {
                Timber.e(e);
              }
            },
            100);
    MainAppData.getInstance(getActivity()).setSortType(sortType.id);
  }

  private void onEditingModeChanged(@NonNull EditConfig editingMode) {
    // Maps the shared edit config onto the adapter's two modes, carrying along the preselected
    // position.
    adapter.setEditingMode(
        editingMode.editMode ? NotesAdapter.EditingMode.SELECT : NotesAdapter.EditingMode.NORMAL,
        editingMode.preselectedItemPosition);
  }

  private void onNotesChanged(List<NoteEntity> notes) {
    Activity activity = getActivity();
    // Guards against a detached fragment or a finishing activity before touching the window. The
    // empty state uses the white background color, so the navigation bar switches with it.
    if (isAdded() && activity != null && !activity.isFinishing()) {
      // Match the navigation bar to the visible background
      SoftNavigationThemeHelper.setNavigationBarColor(
          ContextCompat.getColor(activity, notes.isEmpty() ? R.color.white_background : R.color.white),
          true,
          activity.getWindow());
    }
    if (notes.isEmpty()) {
      binding.recyclerView.setVisibility(View.INVISIBLE);
      binding.emptyView.setVisibility(View.VISIBLE);
    } else {
      binding.recyclerView.setVisibility(View.VISIBLE);
      binding.emptyView.setVisibility(View.GONE);
      // The adapter reports how the list changed. If a list of 5 grows to 6 and reports ADDED, the
      // list scrolls to position 5, the newest entry. REDUCED scrolls to the top, and any other
      // result keeps the scroll position.
      switch (adapter.submitList(notes)) {
        case ADDED:
          binding.recyclerView.smoothScrollToPosition(notes.size() - 1);
          break;
        case REDUCED:
          binding.recyclerView.smoothScrollToPosition(0);
          break;
        default:
          break;
      }
    }
  }

  /**
   * The Event wrapper makes each toolbar action run once, so a redelivered value after
   * re-observation is skipped. Only PIN ends editing mode directly. The color picker ends it
   * through its callback. DELETE and ARCHIVE take and clear the selection only when the user
   * confirms.
   */
  private void handleEditAction(Event<Action> action) {
    if (action == null || action.isHandled()) return;
    switch (action.getContentIfNotHandled()) {
      case DELETE:
        ConfirmationDialogFactory.showDeleteConfirmationDialog(
            requireContext(), () -> homeViewModel.deleteMultipleNotes(adapter.getSelectionAndClear()));
        break;
      case CHANGE_COLOR:
        showColorPickerDialog();
        break;
      case ARCHIVE:
        handleArchive();
        break;
      case PIN:
        homeViewModel.pin(adapter.getSelectionAndClear());
        homeViewModel.postActionDone();
        break;
      default:
        break;
    }
  }

  /**
   * Acts on a single note from its popup menu. It never reads or clears the multi-selection and
   * does not change editing mode.
   */
  private void handlePopupMenuAction(Event<Action> action, NoteEntity noteEntity) {
    if (noteEntity == null) return;
    if (action == null || action.isHandled()) return;
    final Action popupMenuAction = action.getContentIfNotHandled();
    switch (popupMenuAction) {
      case DELETE:
        ConfirmationDialogFactory.showDeleteConfirmationDialog(
            requireContext(), () -> homeViewModel.deleteNote(noteEntity.id));
        break;
      case CHANGE_COLOR:
        // Uses the fragment manager that hosts this fragment, not the child manager that the bulk
        // color picker uses.
        BottomSheetDialogColorPicker.show(getFragmentManager(), noteEntity.id, true);
        break;
      case ARCHIVE:
        handleArchive(noteEntity);
        break;
      case PIN:
        homeViewModel.pin(noteEntity);
        break;
      default:
        break;
    }
  }


  /**
   * Has three outcomes. A subscriber gets both the bar and the ad container hidden, with the ad
   * views removed. A non-subscriber on a scheduled start sees the bar. Otherwise both are hidden.
   * Any failure, including a null binding, is logged instead of thrown.
   */
  private void togglePremiumBar() {
    try {
      if (SubscriptionBillingManager.getInstance(requireContext()).hasActiveSubscription()) {
        binding.premiumBar.setVisibility(View.GONE);
        binding.adContainer.setVisibility(View.GONE);
        binding.adContainer.removeAllViews();
      } else if (shouldShowPremiumBar(StartCountUtility.incrementAndGetStartCount(App.getInstance()))) {
        binding.premiumBar.setVisibility(View.VISIBLE);
      } else {
        binding.premiumBar.setVisibility(View.GONE);
        binding.adContainer.setVisibility(View.GONE);
      }
    } catch (Throwable e) {
      Timber.e(e);
    }
  }

  /**
   * Called from outside the fragment. Losing a subscription resets the start count so the bar
   * schedule begins again. The toggle is posted through premiumBar, so a null binding throws here,
   * and that throw is swallowed on purpose.
   */
  public void onSubscriptionChanged(boolean active) {
    if(!active){
      StartCountUtility.resetStartCount(App.getInstance());
    }

    try {
      binding.premiumBar.postDelayed(this::togglePremiumBar, 100);

      View v = getView();
      if (v != null) v.requestLayout();
    } catch (Throwable ignored) {

    }
  }


  private void handleArchive() {
    // The current filter decides only which dialog wording is shown. Both branches call
    // archiveMultipleNotes with the selection, which is taken and cleared only on confirmation.
    Filter filter = sortAndFilterService.getFilterLiveData().getValue();
    if (filter != null && filter.archived) {
      ConfirmationDialogFactory.showUnarchiveConfirmationDialog(
          requireContext(),
          () -> homeViewModel.archiveMultipleNotes(adapter.getSelectionAndClear()));
    } else {
      ConfirmationDialogFactory.showArchiveConfirmationDialog(
          requireContext(),
          () -> homeViewModel.archiveMultipleNotes(adapter.getSelectionAndClear()));
    }
  }

  private void handleArchive(@NonNull NoteEntity noteEntity) {
    // Picks the dialog from the note's own archived flag. Either confirmation calls
    // toggleArchiveNote with the note id.
    if (noteEntity.archived) {
      ConfirmationDialogFactory.showUnarchiveConfirmationDialog(
          requireContext(), () -> homeViewModel.toggleArchiveNote(noteEntity.id));
    } else {
      ConfirmationDialogFactory.showArchiveConfirmationDialog(
          requireContext(), () -> homeViewModel.toggleArchiveNote(noteEntity.id));
    }
  }

  private void setUpOnClickListeners() {
    adapter.setOnNotePinListener(homeViewModel::pin);
    adapter.setOnNoteClickListener(
        noteEntity ->
            startActivity(
                NoteEditorActivity.createIntentEditNote(
                    requireActivity(), noteEntity, backupPreferencesService)));
    // Keeps the shared edit state in step with the adapter selection, reporting the count and the
    // pin icon for the selected notes.
    adapter.setOnSelectionChangedListener(
        selection -> {
          editService.setSelectionCount(selection.size());
          editService.setPinIcon(selection);
        });
    adapter.setOnNoteMoreMenuListener(this::showPopupMenu);
    // Each popup receives the current choice and a setter on the view model. The new value then
    // comes back through the observers registered in onViewCreated.
    binding.dropdownFilters.setOnClickListener(
        view ->
            FilterPopupFactory.createFilterPopup(
                view, homeViewModel.getSelectedFilter(), homeViewModel::setFilter));
    binding.dropdownSort.setOnClickListener(
        view ->
            SortPopupFactory.createSortPopup(
                view, homeViewModel.getSelectedSort(), homeViewModel::setSort));
    binding.emptyView.setOnClickListener(
        view -> startActivity(
            NoteEditorActivity.createIntentNewNote(requireActivity(), NoteType.TEXT, backupPreferencesService)));
  }

  /**
   * The view type doubles as the span count, so a value of 2 gives two columns. Setting the
   * adapter again makes the list rebind with the new item layout. This assumes the layout declares
   * a StaggeredGridLayoutManager, or the cast fails.
   */
  private void setUpRecyclerView(long viewType) {
    StaggeredGridLayoutManager layoutManager =
        (StaggeredGridLayoutManager) binding.recyclerView.getLayoutManager();
    if (layoutManager != null) {
      layoutManager.setSpanCount((int) viewType);
    }
    adapter.setViewType(viewType);
    binding.recyclerView.setAdapter(adapter);
  }

  private void showColorPickerDialog() {
    // Passes the ids of the selected notes without clearing the selection. postActionDone runs as
    // the picker's completion callback and ends editing mode.
    BottomSheetDialogColorPicker.show(
        getChildFragmentManager(),
        homeViewModel::postActionDone,
        adapter.getSelection().stream().mapToInt(n -> n.id).toArray());
  }

  private void showPopupMenu(View v, @Nullable NoteEntity noteEntity) {
    if (noteEntity == null) return;

    // The themed wrapper applies the popup style to the menu.
    final Context contextThemeWrapper =
        new ContextThemeWrapper(getContext(), R.style.MyPopupMenuStyle);
    PopupMenu popup = new PopupMenu(contextThemeWrapper, v);
    // All four items are always added. The pin and archive labels and icons reflect the note's
    // current state, so a pinned note shows "unpin" with the filled icon.
    popup
        .getMenu()
        .add(
            Menu.NONE,
            POPUP_MENU_ID_PIN,
            Menu.NONE,
            getString(noteEntity.isPinned ? R.string.unpin_short : R.string.pin_short))
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    popup
        .getMenu()
        .add(Menu.NONE, POPUP_MENU_ID_DELETE, Menu.NONE, getString(R.string.delete))
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    popup
        .getMenu()
        .add(Menu.NONE, POPUP_MENU_ID_COLOR, Menu.NONE, getString(R.string.color))
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    popup
        .getMenu()
        .add(
            Menu.NONE,
            POPUP_MENU_ID_ARCHIVE,
            Menu.NONE,
            getString(noteEntity.archived ? R.string.unarchive : R.string.archive))
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

    popup
        .getMenu()
        .findItem(POPUP_MENU_ID_PIN)
        .setIcon(noteEntity.isPinned ? R.drawable.keep_24px_fill : R.drawable.keep_24px);
    popup
        .getMenu()
        .findItem(POPUP_MENU_ID_DELETE)
        .setIcon(R.drawable.delete_24px);
    popup
        .getMenu()
        .findItem(POPUP_MENU_ID_COLOR)
        .setIcon(R.drawable.palette_24px);
    popup
        .getMenu()
        .findItem(POPUP_MENU_ID_ARCHIVE)
        .setIcon(noteEntity.archived ? R.drawable.unarchive_24px_fill : R.drawable.archive_24px);

    // Without this, PopupMenu hides item icons in its list.
    popup.setForceShowIcon(true);

    // Each item id is turned into a fresh, unhandled Event, so handlePopupMenuAction always acts
    // on it.
    popup.setOnMenuItemClickListener(
        item -> {
          switch (item.getItemId()) {
            case POPUP_MENU_ID_PIN:
              handlePopupMenuAction(new Event<>(Action.PIN), noteEntity);
              return true;
            case POPUP_MENU_ID_DELETE:
              handlePopupMenuAction(new Event<>(Action.DELETE), noteEntity);
              return true;
            case POPUP_MENU_ID_COLOR:
              handlePopupMenuAction(new Event<>(Action.CHANGE_COLOR), noteEntity);
              return true;
            case POPUP_MENU_ID_ARCHIVE:
              handlePopupMenuAction(new Event<>(Action.ARCHIVE), noteEntity);
              return true;
            default:
              return false;
          }
        });
    popup.show();
  }

  private MaxNativeAdView createNativeAdView() {
    /* Build an AppLovin native ad view bound to the banner ad layout */
    final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.banner_native_ad)
        .setTitleTextViewId(R.id.ad_headline)
        .setBodyTextViewId(R.id.ad_body)
        .setIconImageViewId(R.id.ad_app_icon)
        .setCallToActionButtonId(R.id.ad_call_to_action)
        .build();
    return new MaxNativeAdView(binder, getActivity());
  }

  /**
   * Public entry point, and also the retry path of runSetupAds. The Handler is created on the
   * calling thread's looper.
   */
  public void setupAds() {
    new Handler().postDelayed(() -> {
      runSetupAds();

    }, getRandomValue());
  }

  /**
   * Returns a fixed delay, not a random one: 5000 ms when the AppRater check is true, otherwise
   * 2000 ms.
   */
  public int getRandomValue(){
    if(AppRater.daysUntilPremiumPromptEnd(getActivity())) return 5000;
    return 2000;
  }

  public void runSetupAds() {
    // Nothing is shown until the ad manager exists.
    if(InAppAdManager.getInstance().adManager == null) return;

    AdModel adModel = InAppAdManager.getInstance().adManager.getNativeAd();
    if(adModel instanceof NativeAdModel) {
      NativeAdModel nativeAdModel = (NativeAdModel) adModel;
      // With a native ad but no view, one extra attempt is scheduled, only on the first such miss,
      // and the miss is logged every time.
      if (binding == null) {
        if (retryCnt == 0) {
          setupAds();
          retryCnt = 1;
        }
        Timber.e(new NullPointerException("binding is null"));
        return;
      }

      // Ads only replace a bar that is currently shown. Subscribers and non-scheduled starts keep
      // both hidden.
      if (binding.premiumBar.getVisibility() != View.VISIBLE)
        return;

      // The container starts transparent so the ad can fade in through switchLayouts after it is
      // filled.
      binding.adContainer.setAlpha(0f);

      RelativeLayout adContainer = binding.adContainer;

      // The AppLovin view is added even when the model holds no ad. The Google path adds a view
      // only when its ad is non-null.
      if (nativeAdModel instanceof ApplovinNativeAdModel) {
        MaxNativeAdView applovinAdView = createNativeAdView();
        MaxAd ad = ((ApplovinNativeAdModel) nativeAdModel).getAd();
        if (ad != null) {
          InAppAdManager.getInstance().adManager.renderCustomTemplate(applovinAdView, ad);
        }
        adContainer.removeAllViews();
        adContainer.addView(applovinAdView);
      } else if (nativeAdModel instanceof GamNativeAdModel) {
        populateNativeAdView(((GamNativeAdModel) nativeAdModel).getAd(), getLayoutInflater(), adContainer);
      }

      switchLayouts(binding.premiumBar, binding.adContainer);
    } else {
      // No fill triggers another delayed attempt. With retryCnt starting at 0, there are up to
      // five retries. If the null-binding path already set it to 1, only four remain.
      if(retryCnt < 5) {
        Timber.e(new NullPointerException("No FILL retrying setup ads..."));
        setupAds();
        retryCnt ++;
      }
    }
  }

  /**
   * Cross-fades over 500 ms by changing alpha only. Neither view's visibility is changed.
   */
  public void switchLayouts(View fadeOutView, View fadeInView) {

    fadeInView.setAlpha(0f);

    fadeOutView.animate()
      .alpha(0f)
      .setDuration(500)
      .start();

    fadeInView.animate()
      .alpha(1f)
      .setDuration(500)
      .start();
  }

  /**
   * Builds a Google native ad view. The asset views must be registered before setNativeAd so the
   * SDK can track them. The container is cleared only after inflation and binding succeed, so any
   * failure is logged and the container keeps its old content.
   */
  private void populateNativeAdView(@Nullable NativeAd nativeAd, LayoutInflater layoutInflater, RelativeLayout adContainer) {
    if (nativeAd == null) {
      return;
    }
    try {
      NativeAdView adView =
          (NativeAdView) layoutInflater.inflate(R.layout.banner_google_native_ad, null);

      // These casts assume the view types declared in banner_google_native_ad.
      adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
      adView.setBodyView(adView.findViewById(R.id.ad_body));
      adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
      adView.setIconView(adView.findViewById(R.id.ad_app_icon));

      ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
      ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
      ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

      // The icon is optional, and without one the layout's default image stays.
      NativeAd.Image icon = nativeAd.getIcon();
      if (icon != null) {
        ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
      }
      adView.setNativeAd(nativeAd);

      adContainer.removeAllViews();
      adContainer.addView(adView);

    } catch (Throwable e) {
      Timber.e(e);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops references to the view hierarchy. Delayed callbacks rely on this null check.
    binding = null;
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Together with the onCreate and onDestroy calls, this keeps the rich text service's state
    // across recreation.
    richTextService.onSaveInstanceState(outState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    richTextService.onDestroy();
  }

  /**
   * Opens the payment wall with the countdown flag set to false. requireContext runs at click
   * time, and any failure is logged.
   */
  View.OnClickListener tryPremium =
    v -> {
      try {
        ActivityLauncher.launchActivity(requireContext(), PaymentWallActivity.class, "SHOW_COUNTDOWN_KEY", false);
      } catch (Throwable e) {
        Timber.e(e);
      }
    };

  View.OnClickListener premiumHide =
    v -> this.hidePremiumBar();

  /**
   * Counts 1 to 3 return true. For 4, the threshold climbs from 3 to 9 and 4 is not 9, so it
   * returns false. For 9 it returns true. For 10 the threshold reaches 15, so it returns false.
   */
  private boolean shouldShowPremiumBar(int startCount) {
    if (startCount <= INITIAL_SHOWS) {
      return true;
    }

    int threshold = INITIAL_SHOWS;
    while (startCount > threshold) {
      threshold += BACKOFF_INCREMENT;
    }

    return startCount == threshold;
  }
}
