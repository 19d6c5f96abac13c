/*
 * Bottom-sheet-styled dialog that creates a new note and records audio into a file attached to it.
 * On first creation it asks the view model for a note. The note id comes back through LiveData;
 * the dialog then wires the stop action and, once the microphone permission is granted, starts
 * recording with a running timer. Stopping, whether from the widget or because the view is
 * destroyed, hides the widget, saves the file name on the note and releases the recorder. The
 * caller's dismiss callback runs afterwards.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.recording;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.databinding.DialogFragmentRecrodingBinding;
import notes.notebook.todolist.notepad.checklist.util.delegates.AudioAACRecorderDelegate;
import notes.notebook.todolist.notepad.checklist.util.helpers.DateHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.PermissionHelper;

import timber.log.Timber;

public class DialogFragmentRecording extends DialogFragment {
    private OnDismissListener onDismissListener;
    private AudioAACRecorderDelegate recorder;
    private DialogFragmentRecrodingBinding binding;
    private DialogFragmentRecordingViewModel viewModel;
    /**
     * Id of the note the current recorder writes for, so that a later stop saves the file to that
     * note.
     */
    private int recordingNoteId;

    public static void show(FragmentManager fragmentManager, OnDismissListener onDismissListener) {
        DialogFragmentRecording dialog = new DialogFragmentRecording();
        // The listener lives only in this field. An instance the framework recreates has it null,
        // which onDismiss tolerates.
        dialog.onDismissListener = onDismissListener;
        try {
            // Any exception from show is logged, not thrown to the caller.
            dialog.show(fragmentManager, "DialogFragmentRecording");

        } catch (Exception ex) {
            Timber.e(ex);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_XNote_BottomSheetDialog);
        setCancelable(true);
        // The view model is scoped to this fragment, so it and its LiveData outlive recreation of
        // the view.
        viewModel = new ViewModelProvider(this).get(DialogFragmentRecordingViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The widget starts in the stopped look until a note id arrives.
        binding.recording.showRecordingWidget(WidgetRecording.State.STOPPED);
        // The time is passed in seconds, not milliseconds. A new note is made only on the first
        // creation, not when the view is restored.
        if (savedInstanceState == null) {
            viewModel.createNewNote(requireContext().getString(R.string.call_note_title, DateHelper.formatToCreatedAt(System.currentTimeMillis()/1000)));
        }
        // LiveData delivers its latest value to each new observer, so a recreated view runs
        // startRecordingAudio again for the same note.
        viewModel.getStartRecordingLiveData().observe(getViewLifecycleOwner(), this::startRecordingAudio);
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::showError);
    }

    private void startRecordingAudio(int noteId) {
        // With any other activity type nothing happens: neither the stop action nor recording is
        // set up.
        if (requireActivity() instanceof AppCompatActivity) {
            binding.recording.setOnStopListener(() -> {
                stopRecordingAudio(noteId);
                dismiss();
            });

            PermissionHelper.checkPermissions((AppCompatActivity) requireActivity(), Manifest.permission.RECORD_AUDIO, () -> {
                recordAudio(noteId);
            });
        }
    }

    private void recordAudio(int noteId) {
        try {
            String relativeFilePath = viewModel.createAudioFile(noteId);
            File outputFile = requireContext().getFileStreamPath(relativeFilePath);

            // Any running recorder is stopped and saved first, so a second start does not leave
            // two recorders writing.
            if (recorder != null) stopRecordingAudio(recordingNoteId);
            recordingNoteId = noteId;
            recorder = new AudioAACRecorderDelegate();
            recorder.startRecording(outputFile);
            binding.recording.startTimer();
            binding.recording.showRecordingWidget(WidgetRecording.State.RECORDING);
        } catch (Exception ex) {
            // If creating the file or starting the recorder fails, the dialog shows the generic
            // error snackbar instead of crashing.
            showError(ex);
        }
    }

    private void stopRecordingAudio(int noteId) {
        // Hiding the widget also cancels its timer updates.
        binding.recording.hide();

        if (recorder != null) {
            // The file name is saved to the note before the recorder stops. The recorder is then
            // set to null, so a repeat call does nothing.
            viewModel.saveAudioFile(recorder.getOutputFileName(), noteId);
            recorder.stopRecording();
            recorder = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogFragmentRecrodingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Stops and saves an unfinished recording while the binding still exists, because
        // stopRecordingAudio uses it.
        if (recorder != null) stopRecordingAudio(recordingNoteId);
        super.onDestroyView();
    }

    private void showError(Throwable throwable) {
        // The throwable itself is not shown; every error gets the same message.
        Snackbar.make(binding.getRoot(), R.string.error, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) onDismissListener.onDismiss();
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
