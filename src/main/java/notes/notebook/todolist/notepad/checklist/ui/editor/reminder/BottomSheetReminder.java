/*
 * Bottom sheet for setting, changing or removing a reminder on one note. Preset buttons add a
 * fixed number of minutes to the current time, and a date picker sets an exact moment. All of
 * these go through ReminderViewModel. The sheet observes the note to decide what its bottom button
 * does, closes when the view model signals success, and shows a snackbar on error or a missing
 * note.
 */
package notes.notebook.todolist.notepad.checklist.ui.editor.reminder;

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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.databinding.DialogReminderBinding;
import notes.notebook.todolist.notepad.checklist.ui.widgets.factory.DatePickerFactory;

public class BottomSheetReminder extends BottomSheetDialogFragment {

    /**
     * Preset offsets in minutes, added to the current time by
     * ReminderViewModel.setReminderToInterval.
     */
    public static final int INTERVAL_15_MINUTES = 15;
    public static final int INTERVAL_30_MINUTES = 30;
    public static final int INTERVAL_1_HOUR = 60;
    public static final int INTERVAL_3_HOURS = 180;

    private DialogReminderBinding binding;
    private ReminderViewModel viewModel;

    /**
     * The note id travels in the arguments Bundle so it survives fragment recreation;
     * onViewCreated reads it back under the same "noteId" key.
     */
    public static void show(FragmentManager fragmentManager, int noteId) {
        BottomSheetReminder bottomSheetReminder = new BottomSheetReminder();
        Bundle bundle = new Bundle();
        bundle.putInt("noteId", noteId);
        bottomSheetReminder.setArguments(bundle);
        bottomSheetReminder.show(fragmentManager, "BottomSheetReminder");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_XNote_BottomSheetDialog);
        // One view model per sheet instance, which keeps its dismiss and error LiveData separate
        // from other screens.
        viewModel = new ViewModelProvider(this).get(ReminderViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The window background is made transparent so only the layout's own background shows
        // behind the sheet.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogReminderBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the sheet was not created through show, the arguments are absent and requireArguments
        // throws.
        int noteId = requireArguments().getInt("noteId");
        binding.in15minutes.setOnClickListener(v -> viewModel.setReminderToInterval(noteId, INTERVAL_15_MINUTES));
        binding.in30minutes.setOnClickListener(v -> viewModel.setReminderToInterval(noteId, INTERVAL_30_MINUTES));
        binding.in1hour.setOnClickListener(v -> viewModel.setReminderToInterval(noteId, INTERVAL_1_HOUR));
        binding.in3hours.setOnClickListener(v -> viewModel.setReminderToInterval(noteId, INTERVAL_3_HOURS));
        binding.pickDate.setOnClickListener(v -> {
            // The picked Date goes straight to the view model; the dismiss observer closes the
            // sheet once the save succeeds.
            DatePickerFactory.createDatePickerDialog(requireContext(),
                    date -> viewModel.setReminder(noteId, date));
        });
        // Any posted Throwable only triggers the generic snackbar, and the exception itself is not
        // shown.
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), e -> showErrorMessage());
        // Dismiss is driven by the view model's success callbacks, so the sheet stays open until
        // the update has finished.
        viewModel.getDismissLiveData().observe(getViewLifecycleOwner(), v -> dismiss());
        // Runs on every change of the note, so the bottom button switches between cancel and
        // delete as soon as a reminder is added or removed.
        viewModel.getNoteLiveData(noteId).observe(getViewLifecycleOwner(), note -> {
            if (note != null) {
                // A reminder value of 0 is treated as no reminder, so the button just closes the
                // sheet; any other value turns it into a delete action.
                if (note.reminder == 0) {
                    binding.cancel.setOnClickListener(v -> dismiss());
                    binding.cancel.setText(getString(R.string.cancel));
                } else {
                    binding.cancel.setText(getString(R.string.delete));
                    binding.cancel.setOnClickListener(v -> viewModel.removeReminder(noteId));
                }
            } else {
                // A null note, for example an id with no matching row, produces the error snackbar
                // and leaves the button as it was.
                showErrorMessage();
            }
        });
    }

    /**
     * Anchored to the sheet's root view so the message appears inside the sheet.
     */
    private void showErrorMessage() {
        Snackbar.make(binding.getRoot(), R.string.error, Snackbar.LENGTH_SHORT).show();
    }

}
