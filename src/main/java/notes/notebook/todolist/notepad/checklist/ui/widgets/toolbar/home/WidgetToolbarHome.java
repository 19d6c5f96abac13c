/*
 * Drives the home-screen toolbar, which switches between a title and a search field and toggles
 * the notes layout between list and staggered views. The search button flips the mode field
 * through setSearchMode, which swaps the visibility of the title and the search field. Typed text
 * reaches an OnSearchListener only while the search field is visible. The view-type button reads
 * and writes the shared NotesViewService from the App container, updating both its stored type and
 * its live data, and keeps the button icon in step.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.toolbar.home;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.databinding.WidgetToolbarHomeBinding;
import notes.notebook.todolist.notepad.checklist.services.NotesViewService;

public class WidgetToolbarHome extends FrameLayout {

    private WidgetToolbarHomeBinding binding;
    /**
     * Starts in NORMAL, matching the title-visible layout until setSearchMode is called.
     */
    private Mode mode = Mode.NORMAL;
    /**
     * Resolved during field initialisation, before the constructor body runs, so App.getInstance()
     * must already be set up when this view is created.
     */
    private final NotesViewService notesViewService = App.getInstance().getContainer().notesViewService;

    public WidgetToolbarHome(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WidgetToolbarHome(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WidgetToolbarHome(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnNavigationClickListener(@Nullable OnClickListener listener) {
        binding.navigation.setOnClickListener(listener);
    }

    public void setOnSearchListener(final OnSearchListener listener) {
        // Each call adds another watcher rather than replacing one, so calling this twice sends
        // every query to both listeners.
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters out edits made while the field is hidden, such as the clearing done when
                // search is closed.
                if (binding.searchEditText.getVisibility() == VISIBLE) {
                    listener.onSearch(s.toString());
                }
            }
        });
    }

    private void init(@NonNull final Context context) {
        binding = WidgetToolbarHomeBinding.inflate(LayoutInflater.from(context), this, true);

        // One button both opens and closes search: from NORMAL it goes to SEARCH, from SEARCH back
        // to NORMAL.
        binding.search.setOnClickListener(v -> setSearchMode(mode == Mode.SEARCH ? Mode.NORMAL : Mode.SEARCH));

        // The icon shows the layout a tap will switch to: the grid icon while the list view is
        // active, the list icon otherwise.
        binding.viewType.setImageDrawable(ContextCompat.getDrawable(context, notesViewService.getNotesViewType() == NotesViewService.VIEW_LIST ? R.drawable.grid_view_30px : R.drawable.view_list_30px));
        binding.viewType.setOnClickListener(v -> toggleViewType(context));
    }

    public void setTitle(@StringRes int title) {
        binding.title.setText(title);
    }

    public Mode getSearchMode() {
        return mode;
    }

    public void setSearchMode(@NonNull Mode mode) {
        this.mode = mode;
        if (mode == Mode.SEARCH) {
            binding.searchEditText.setVisibility(VISIBLE);
            binding.title.setVisibility(GONE);
            binding.searchEditText.requestFocus();
        } else {
            binding.searchEditText.setVisibility(GONE);
            binding.title.setVisibility(VISIBLE);
            // Runs after the field is hidden, so the watcher from setOnSearchListener ignores it
            // and no empty query is sent.
            binding.searchEditText.setText("");
        }
    }

    // VIEW_LIST shows one column, VIEW_STAGGERED a grid of two
    private void toggleViewType(@NonNull final Context context) {
        // Any value other than VIEW_LIST toggles to VIEW_LIST.
        if (notesViewService.getNotesViewType() == NotesViewService.VIEW_LIST) {
            // Now staggered, so the icon changes to the list icon, the target of the next tap.
            binding.viewType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.view_list_30px));
            // The stored type and the live data value are both updated, so later getNotesViewType
            // calls and live data observers see the same value.
            notesViewService.setNotesViewType(NotesViewService.VIEW_STAGGERED);
            notesViewService.setNotesViewLiveDataValue(NotesViewService.VIEW_STAGGERED);
        } else {
            binding.viewType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.grid_view_30px));
            notesViewService.setNotesViewType(NotesViewService.VIEW_LIST);
            notesViewService.setNotesViewLiveDataValue(NotesViewService.VIEW_LIST);
        }
    }

    public interface OnSearchListener {
        void onSearch(@NonNull String query);
    }

    public enum Mode {
        SEARCH,
        NORMAL
    }
}
