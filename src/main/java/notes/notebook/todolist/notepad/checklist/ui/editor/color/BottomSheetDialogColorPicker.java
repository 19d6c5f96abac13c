/*
 * Recolors either one note or several notes from a bottom sheet. The single-note show() passes an
 * id and a backup flag. The multi-note show() passes an id array, always sets the backup flag, and
 * keeps a dismiss callback only in a field. onViewCreated folds a one-element array into the
 * single-note path. Single mode preselects the note's color and lets the default switch set or
 * reset the app-wide default, while multi mode applies the tapped color to every id and makes it
 * the default only if the switch is on. A successful update posts to the dismiss stream, which
 * closes the sheet.
 */
package notes.notebook.todolist.notepad.checklist.ui.editor.color;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.databinding.DialogNoteColorPickerBinding;

public class BottomSheetDialogColorPicker extends BottomSheetDialogFragment implements CompoundButton.OnCheckedChangeListener {

    private static final String ARG_NOTE_ID = "noteId";
    private static final String ARG_NOTE_IDS = "noteIds";
    private static final String ARG_BACKUP_AFTER_UPDATE = "backupAfterUpdate";
    private DialogNoteColorPickerBinding binding;
    private ColorPickerViewModel viewModel;
    /**
     * Holds -1 when no single note is being edited; onCheckedChanged relies on that value.
     */
    private int noteId;
    /**
     * Non-null only in multi-note mode, after a one-element array has been folded away.
     */
    private int[] noteIds;
    private boolean backupAfterUpdate;
    /**
     * Held only in this field, so it is lost if the fragment is recreated.
     */
    private OnDismissListener onDismissListener;
    private ColorAdapter colorAdapter;

    public static void show(FragmentManager fragmentManager, int noteId, boolean backupAfterUpdate) {
        BottomSheetDialogColorPicker instance = new BottomSheetDialogColorPicker();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_NOTE_ID, noteId);
        bundle.putBoolean(ARG_BACKUP_AFTER_UPDATE, backupAfterUpdate);
        instance.setArguments(bundle);
        instance.show(fragmentManager, "BottomSheetDialogColorPicker");
    }

    public static void show(FragmentManager fragmentManager, OnDismissListener onDismissListener, int... noteIds) {
        BottomSheetDialogColorPicker instance = new BottomSheetDialogColorPicker();
        Bundle bundle = new Bundle();
        bundle.putIntArray(ARG_NOTE_IDS, noteIds);
        bundle.putBoolean(ARG_BACKUP_AFTER_UPDATE, true);
        // Set as a field because a callback cannot go into the arguments bundle.
        instance.onDismissListener = onDismissListener;
        instance.setArguments(bundle);
        instance.show(fragmentManager, "BottomSheetDialogColorPicker");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ColorPickerViewModel.class);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_XNote_BottomSheetDialog);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal of the dialog, whether from the close button, an outside tap or
        // a successful update.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogNoteColorPickerBinding.inflate(inflater, container, false);
        return binding.getRoot();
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
        requireDialog().setCanceledOnTouchOutside(true);
        colorAdapter = new ColorAdapter(requireContext());
        binding.colorList.setAdapter(colorAdapter);
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), e -> showError());
        viewModel.getDismissLiveData().observe(getViewLifecycleOwner(), v -> dismiss());
        Bundle bundle = requireArguments();
        // Defaults to -1 when the multi-note show() was used.
        noteId = bundle.getInt(ARG_NOTE_ID, -1);
        noteIds = bundle.getIntArray(ARG_NOTE_IDS);
        backupAfterUpdate = bundle.getBoolean(ARG_BACKUP_AFTER_UPDATE);
        // A single id passed as an array is handled like the single-note case
        if (noteId == -1 && noteIds != null && noteIds.length == 1) {
            noteId = noteIds[0];
            noteIds = null;
        }
        if (noteId != -1) {
            LiveData<NoteEntity> noteLiveData = viewModel.getNoteLiveData(noteId);
            // Each emission rebinds the color listener to the latest note object, so updateNote
            // changes the current entity.
            noteLiveData.observe(getViewLifecycleOwner(), note -> {
                if (note != null) {
                    colorAdapter.setSelectedColor(note.color);
                    colorAdapter.setOnColorClickListener(color -> viewModel.updateNote(note, color, backupAfterUpdate));
                }
            });
            LiveData<Boolean> defaultColorLiveData = viewModel.getDefaultNoteColorLiveData(noteId);
            // The listener is detached while the state is set, so this programmatic setChecked
            // does not reach onCheckedChanged and overwrite the default color.
            defaultColorLiveData.observe(getViewLifecycleOwner(), aBoolean -> {
                binding.colorDefault.setOnCheckedChangeListener(null);
                binding.colorDefault.setChecked(aBoolean);
                binding.colorDefault.setOnCheckedChangeListener(this);
            });
        }
        if (noteIds != null) {
            // The switch is read at tap time, and the default is stored before the notes are
            // updated.
            colorAdapter.setOnColorClickListener(selectedColor -> {
                if (binding.colorDefault.isChecked()) {
                    viewModel.setDefaultColor(selectedColor);
                }
                viewModel.updateNotes(noteIds, selectedColor);
            });
            // No color is preselected when several notes are edited
            colorAdapter.setSelectedColor(Integer.MAX_VALUE);
            // In multi mode, toggling the switch only changes its state; it takes effect when a
            // color is tapped.
            binding.colorDefault.setOnCheckedChangeListener(null);
        }
        // Closing by state-loss dismissal avoids an exception if the fragment's state has already
        // been saved.
        binding.colorPickerClose.setOnClickListener(_view -> dismissAllowingStateLoss());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (noteId != -1) {
            if (isChecked) {
                viewModel.setDefaultColor(colorAdapter.getSelectedColor());
            } else {
                viewModel.resetDefaultNoteColor();
            }
        }
    }

    private void showError() {
        Snackbar.make(binding.getRoot(), R.string.error, Snackbar.LENGTH_SHORT).show();
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
