/*
 * Shows a bottom sheet of actions for one note (share, copy, delete, archive, reminder, pin) and
 * keeps its icons and click handlers in step with the note's LiveData. Each time the note is
 * emitted, the observer normally refreshes the labels and rebinds the listeners. If a reminder
 * save or an archive toggle was just started from this sheet, the observer instead treats that
 * emission as the action's result and dismisses, calling the archive listener for archive. Copy
 * and delete go through MoreOptionsViewModel, whose dismiss and error LiveData are observed in
 * onViewCreated. Archive, pin and reminder go through a NoteEditorViewModel held by this fragment.
 */
package notes.notebook.todolist.notepad.checklist.ui.more;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.ChecklistItem;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.databinding.DialogMoreOptionsBinding;
import notes.notebook.todolist.notepad.checklist.ui.editor.NoteEditorActivity;
import notes.notebook.todolist.notepad.checklist.ui.editor.NoteEditorViewModel;
import notes.notebook.todolist.notepad.checklist.ui.widgets.factory.ConfirmationDialogFactory;
import notes.notebook.todolist.notepad.checklist.util.helpers.CrashlyticsHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.ReminderHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.ShareHelper;

public class BottomSheetDialogMoreOptions extends BottomSheetDialogFragment {

    /**
     * Argument key for the note id; onCreate reads it with requireArguments, so the fragment must
     * be built with it, as show does.
     */
    public static final String ARG_NOTE_ID = "noteId";

    private NoteEditorViewModel noteEditorViewModel;

    private DialogMoreOptionsBinding binding;

    private MoreOptionsViewModel viewModel;

    /**
     * Held only on this instance and not in the arguments bundle, so it can be null; the observer
     * checks before calling it.
     */
    private OnArchiveListener onArchiveListener;

    /**
     * Set once a reminder save has been started, so the next note emission is taken as that save's
     * result and closes the sheet instead of refreshing it.
     */
    private boolean handlingReminder = false;
    /**
     * Set inside the archive confirmation callback, so the next emission fires onArchive and
     * dismisses instead of redrawing the sheet.
     */
    private boolean noteArchiveStateChanged = false;

    public void setOnArchiveListener(OnArchiveListener onArchiveListener) {
        this.onArchiveListener = onArchiveListener;
    }

    /**
     * Packs the note id into the arguments, attaches the listener and shows the sheet tagged with
     * the class's simple name.
     */
    public static void show(FragmentManager fragmentManager, int noteId, OnArchiveListener onArchiveListener) {
        BottomSheetDialogMoreOptions bottomSheetDialogFragment = new BottomSheetDialogMoreOptions();
        Bundle args = new Bundle();
        args.putInt(BottomSheetDialogMoreOptions.ARG_NOTE_ID, noteId);
        bottomSheetDialogFragment.setArguments(args);
        bottomSheetDialogFragment.setOnArchiveListener(onArchiveListener);
        bottomSheetDialogFragment.show(fragmentManager, BottomSheetDialogMoreOptions.class.getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(MoreOptionsViewModel.class);

        // Observed with the fragment's own lifecycle; LiveData delivers only once the fragment is
        // started, which is after onCreateView has set binding.
        viewModel.getNoteLiveData(requireArguments().getInt(ARG_NOTE_ID)).observe(this, noteEntity -> {
            // The reminder flag is checked first, so if both flags were set, only the reminder
            // flag is cleared on this emission and the archive branch waits for the next one.
            if(handlingReminder) {
                handlingReminder = false;
                dismiss();
            } else if (noteArchiveStateChanged) {
                noteArchiveStateChanged = false;
                if(onArchiveListener != null) {
                    onArchiveListener.onArchive();
                }
                dismiss();
            } else {
                // Listeners are rebuilt on every emission so their lambdas capture the latest
                // entity rather than the one first loaded.
                setIconsAndText(noteEntity);
                configureOnClickListeners(noteEntity);
            }
        });

        // Called in onCreate, before onCreateDialog builds the dialog, so the theme applies to it.
        setStyle(STYLE_NORMAL, R.style.Theme_XNote_BottomSheetDialog);

        // Scoped to this fragment, so it is a separate instance from any NoteEditorViewModel held
        // by the hosting activity.
        noteEditorViewModel = new ViewModelProvider(this).get(NoteEditorViewModel.class);
    }

    /**
     * A non-zero reminder counts as set; for each of the three toggles the filled icon and
     * alternate label mark the active state.
     */
    private void setIconsAndText(NoteEntity noteEntity) {
        if (noteEntity == null) {
            return;
        }
        if (noteEntity.reminder != 0) {
            binding.reminder.setImageResource(R.drawable.notifications_24px_fill);
            binding.reminder.setText(getString(R.string.reminder_edit));
        } else {
            binding.reminder.setImageResource(R.drawable.notifications_24px);
            binding.reminder.setText(getString(R.string.reminder));
        }

        if (noteEntity.isPinned) {
            binding.pin.setImageResource(R.drawable.keep_24px_fill);
            binding.pin.setText(getString(R.string.unpin));
        } else {
            binding.pin.setImageResource(R.drawable.keep_24px);
            binding.pin.setText(getString(R.string.pin));
        }

        if (noteEntity.archived) {
            binding.archive.setImageResource(R.drawable.unarchive_24px_fill);
            binding.archive.setText(getString(R.string.unarchive));
        } else {
            binding.archive.setImageResource(R.drawable.archive_24px);
            binding.archive.setText(getString(R.string.archive));
        }
    }

    /**
     * On a null entity it returns early and leaves whatever listeners an earlier emission
     * installed.
     */
    private void configureOnClickListeners(NoteEntity noteEntity) {
        if (noteEntity == null) {
            return;
        }
        binding.share.setOnClickListener(view -> ShareHelper.shareNote(requireContext(), noteEntity));

        binding.copy.setOnClickListener(view -> {
            // The confirm callback can run after the sheet is gone, so it checks that the fragment
            // is attached and the activity is alive, and reads the title format from the activity.
            ConfirmationDialogFactory.showCopyDialog(requireContext(), () -> {
                Activity activity = getActivity();
                if (!isAdded() || activity == null || activity.isFinishing()) {
                    return;
                }
                viewModel.cloneNote(noteEntity, activity.getString(R.string.title_format_copy_of));
            });
        });

        // After confirmation the view model deletes the note and posts to the dismiss LiveData on
        // success, which closes the sheet.
        binding.delete.setOnClickListener(view -> ConfirmationDialogFactory.showDeleteConfirmationDialog(requireContext(), () -> viewModel.deleteNote(noteEntity.id)));

        binding.archive.setOnClickListener(view -> handleArchive(noteEntity));

        binding.reminder.setOnClickListener(view -> handleReminder(noteEntity));

        // Pinning sets no flag, so the resulting emission only swaps the pin icon and label while
        // the sheet stays open.
        binding.pin.setOnClickListener(view -> noteEditorViewModel.pinNote(noteEntity));
    }

    private void handleArchive(NoteEntity noteEntity) {
        if (noteEntity == null) {
            CrashlyticsHelper.logException(new NullPointerException("noteEntity is null"));
            return;
        }
        // Both branches call the same toggle and set the same flag; only the confirmation dialog
        // differs with the current archived state.
        if (noteEntity.archived) {
            ConfirmationDialogFactory.showUnarchiveConfirmationDialog(requireContext(), () -> {
                noteEditorViewModel.toggleArchiveNote(noteEntity.id);
                noteArchiveStateChanged = true;
            });
        } else {
            ConfirmationDialogFactory.showArchiveConfirmationDialog(requireContext(), () -> {
                noteEditorViewModel.toggleArchiveNote(noteEntity.id);
                noteArchiveStateChanged = true;
            });
        }
    }

    /**
     * Works only when hosted by NoteEditorActivity. It saves the editor's current title, HTML
     * content and checklist first, then hands the reminder step to saveNote as a callback.
     */
    private void handleReminder(NoteEntity noteEntity) {
        if (noteEntity == null) {
            CrashlyticsHelper.logException(new NullPointerException("noteEntity is null"));
            return;
        }
        Activity activity = getActivity();
        if (!isAdded() || !(activity instanceof NoteEditorActivity) || activity.isFinishing()) {
            return;
        }

        NoteEditorActivity noteEditorActivity = (NoteEditorActivity) activity;

        String title = noteEditorActivity.getBinding().addTitle.getText().toString();
        String content = noteEditorActivity.getTextAdapter().getHtmlText();
        ArrayList<ChecklistItem> checklistItemList = noteEditorActivity.getCheckListEditorAdapter().getCheckList();

        Runnable setReminder = () -> ReminderHelper.handleReminder(noteEditorActivity, noteEntity.id);

        noteEditorViewModel.saveNote(title, content, checklistItemList, setReminder, noteEntity, false);

        // Set after the save is requested, so the emission caused by that save dismisses the
        // sheet.
        handlingReminder = true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window can be null, hence the check; its background is made transparent.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment attaches the returned root itself.
        binding = DialogMoreOptionsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireDialog().setCanceledOnTouchOutside(true);

        // Both observers use the view lifecycle so they stop with the view; the error value is
        // ignored and a generic message is shown.
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), e -> showError());
        viewModel.getDismissLiveData().observe(getViewLifecycleOwner(), v -> dismiss());
    }

    private void showError() {
        Snackbar.make(binding.getRoot(), R.string.error, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Invoked after a confirmed archive or unarchive has produced a new note emission, just before
     * the sheet dismisses.
     */
    public interface OnArchiveListener {
        void onArchive();
    }
}
