package notes.notebook.todolist.notepad.checklist.ui.widgets.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import notes.notebook.todolist.notepad.checklist.databinding.WidgetDrawerBinding;

/**
 * Navigation drawer panel whose rows each map to one Selection value. Every row click goes through
 * handleSelection, which highlights the row only for ALL_NOTES or ARCHIVED, reports the selection,
 * and then closes the drawer 100 ms later through the close action. Registering the selection
 * listener immediately selects ALL_NOTES. Note counts are passed to the matching rows, and the
 * consent and premium setters show or hide their rows.
 */
public class WidgetDrawer extends LinearLayout {

    public void setAllNoteCount(Integer count) {
        binding.allNotes.setCount(count);
    }

    public void setArchivedCount(Integer count) {
        binding.archived.setCount(count);
    }

    /**
     * Values reported to OnItemSelectedAction; only ALL_NOTES and ARCHIVED also change which row
     * is highlighted.
     */
    public enum Selection {
        ALL_NOTES,
        ARCHIVED,
        SETTINGS,
        PIN_PROTECTION,
        CHANGE_LANGUAGE,
        REVOKE_CONSENT,
        RATE_US,
        CONTACT,
        AUTO_BACKUP,
        REMOVE_ADS,
        UNSUBSCRIBE,
    }

    public interface OnItemSelectedAction {
        void onItemSelected(Selection selection);
    }

    public interface OnCloseAction {
        void onClose();
    }

    private WidgetDrawerBinding binding;
    private OnItemSelectedAction onItemSelectedAction;
    private OnCloseAction onCloseAction;

    public WidgetDrawer(Context context) {
        super(context);
        init(null);
    }

    public WidgetDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public WidgetDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        // Every constructor runs init, so binding is set before any public setter can be called;
        // the layout is attached to this view.
        binding = WidgetDrawerBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // The drawer starts with no row highlighted until a selection is made.
        resetButtonStates();

        // Set Listeners for drawer items
        binding.allNotes.setOnClickListener(view -> handleSelection(Selection.ALL_NOTES));
        binding.archived.setOnClickListener(view -> handleSelection(Selection.ARCHIVED));
        binding.settings.setOnClickListener(view -> handleSelection(Selection.SETTINGS));
        binding.pinProtection.setOnClickListener(view -> handleSelection(Selection.PIN_PROTECTION));
        binding.changeLanguage.setOnClickListener(view -> handleSelection(Selection.CHANGE_LANGUAGE));
        binding.revokeConsent.setOnClickListener(view -> handleSelection(Selection.REVOKE_CONSENT));
        binding.autoBackup.setOnClickListener(view -> handleSelection(Selection.AUTO_BACKUP));
        binding.removeAds.setOnClickListener(view -> handleSelection(Selection.REMOVE_ADS));
        binding.unsubscribe.setOnClickListener(view -> handleSelection(Selection.UNSUBSCRIBE));
        binding.rateUs.setOnClickListener(view -> handleSelection(Selection.RATE_US));
        binding.contact.setOnClickListener(view -> handleSelection(Selection.CONTACT));
        // The close button only calls onClose, right away, without reporting any selection.
        binding.closeDrawer.setOnClickListener(view -> {
            if (onCloseAction != null) {
                onCloseAction.onClose();
            }
        });
    }

    /**
     * Setting the listener at once selects ALL_NOTES: it highlights that row, calls the new
     * listener with ALL_NOTES and, if setOnCloseAction was already called, schedules a close.
     */
    public void setOnItemSelectedAction(OnItemSelectedAction onItemSelectedAction) {
        this.onItemSelectedAction = onItemSelectedAction;
        handleSelection(Selection.ALL_NOTES);
    }

    public void setOnCloseAction(OnCloseAction onCloseAction) {
        this.onCloseAction = onCloseAction;
    }

    private void handleSelection(Selection selection) {
        // Other selections leave the current highlight unchanged, so e.g. tapping SETTINGS while
        // on ARCHIVED keeps ARCHIVED highlighted.
        switch (selection) {
            case ALL_NOTES:
                resetButtonStates();
                binding.allNotes.setSelected(true);
                break;
            case ARCHIVED:
                resetButtonStates();
                binding.archived.setSelected(true);
                break;
        }

        if (onItemSelectedAction != null) {
            onItemSelectedAction.onItemSelected(selection);
        }

        if (onCloseAction != null) {
            // Posted 100 ms later on this view, after the selection listener has already run.
            postDelayed(() -> onCloseAction.onClose(), 100);
        }
    }

    private void resetButtonStates() {
        binding.archived.setSelected(false);
        binding.settings.setSelected(false);
        binding.allNotes.setSelected(false);
        binding.contact.setSelected(false);
        binding.rateUs.setSelected(false);
        binding.removeAds.setSelected(false);
        binding.pinProtection.setSelected(false);
        binding.changeLanguage.setSelected(false);
        binding.revokeConsent.setSelected(false);
        binding.unsubscribe.setSelected(false);
    }

    public void setRevokeConsentOptionVisibility(boolean isRevokeConsentAvailable) {
        if (binding != null) {
            binding.revokeConsent.setVisibility(isRevokeConsentAvailable ? VISIBLE : GONE);
        }
    }

    /**
     * Premium users see unsubscribe instead of remove ads; the two rows are never visible
     * together.
     */
    public void setPremiumStatus(boolean premiumStatus) {
        if (binding == null) {
            return;
        }

        binding.removeAds.setVisibility(premiumStatus ? GONE : VISIBLE);
        binding.unsubscribe.setVisibility(premiumStatus ? VISIBLE : GONE);
    }
}
