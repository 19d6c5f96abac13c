/*
 * Shows a bottom sheet of ways to add content to a note. The checklist, drawing and audio choices
 * are handed to a listener. Photo and gallery go through camera and gallery delegates, and the
 * bitmap they return is saved into the note by the view model. show() stores the note id and
 * visibility flags in the arguments, but the listener and delegates are plain fields, so they are
 * null after the system recreates the fragment; every use checks for null and logs instead.
 * Delegate observers are registered in onCreateDialog, view-model observers in onViewCreated, and
 * click listeners only once the note's live data emits.
 */
package notes.notebook.todolist.notepad.checklist.ui.editor.add;

import android.app.Dialog;
import android.content.Context;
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
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.databinding.DialogAddMoreBinding;
import notes.notebook.todolist.notepad.checklist.util.delegates.CameraDelegate;
import notes.notebook.todolist.notepad.checklist.util.delegates.GalleryDelegate;
import notes.notebook.todolist.notepad.checklist.util.helpers.CrashlyticsHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.SnackBarHelper;

public class BottomSheetDialogAddMore extends BottomSheetDialogFragment {
    private static final String ARG_NOTE_ID = "noteId";
    private static final String ARG_SHOW_CHECKLIST = "ARG_SHOW_CHECKLIST";
    private static final String ARG_SHOW_DRAW = "ARG_SHOW_DRAW";

    /**
     * Assigned in onCreateView and used by the click wiring and the error snackbar.
     */
    private DialogAddMoreBinding binding;
    private CameraDelegate cameraDelegate;
    private GalleryDelegate galleryDelegate;
    /**
     * Not kept in the arguments, so it does not survive recreation of the fragment.
     */
    private OnAddMoreListener onAddMoreListener;
    private AddMoreViewModel viewModel;

    public static void show(FragmentManager fragmentManager,
                            int noteId,
                            boolean showChecklist,
                            boolean showDraw,
                            OnAddMoreListener onAddMoreListener,
                            CameraDelegate cameraDelegate,
                            GalleryDelegate galleryDelegate) {
        BottomSheetDialogAddMore instance = new BottomSheetDialogAddMore();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_NOTE_ID, noteId);
        // The flags are stored as boxed Booleans, which getBoolean in onViewCreated reads back; an
        // absent flag reads as false and hides its row.
        bundle.putSerializable(ARG_SHOW_CHECKLIST, showChecklist);
        bundle.putSerializable(ARG_SHOW_DRAW, showDraw);
        instance.setArguments(bundle);
        instance.setOnAddMoreListener(onAddMoreListener);
        // Assigned directly rather than through the arguments, so a recreated sheet has null
        // delegates and takes the logging branches.
        instance.cameraDelegate = cameraDelegate;
        instance.galleryDelegate = galleryDelegate;
        instance.show(fragmentManager, "BottomSheetDialogAddMore");
    }

    private void setOnAddMoreListener(OnAddMoreListener onAddMoreListener) {
        this.onAddMoreListener = onAddMoreListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before onCreateDialog builds the dialog, for the
        // bottom-sheet theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_XNote_BottomSheetDialog);
        viewModel = new ViewModelProvider(this).get(AddMoreViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // The observers use the fragment itself as lifecycle owner because the dialog is built
        // before the view exists. A bitmap from either delegate is saved to the note id in the
        // arguments, and a successful save closes the sheet through the dismiss stream.
        if (cameraDelegate != null) {
            cameraDelegate.getImageLiveData().observe(this, bitmap -> viewModel.saveImage(requireArguments().getInt(ARG_NOTE_ID), bitmap));
            // A delegate error shows the throwable's own message and closes the sheet at once.
            cameraDelegate.getErrorLiveData().observe(this, e -> {
                showError(e);
                dismiss();
            });
        } else {
            // Logged instead of thrown so the sheet still opens; tapping photo then logs again and
            // does nothing.
            CrashlyticsHelper.logException(new NullPointerException("cameraDelegate is null"));
        }
        if (galleryDelegate != null) {
            galleryDelegate.getImageLiveData().observe(this, bitmap -> viewModel.saveImage(requireArguments().getInt(ARG_NOTE_ID), bitmap));
            galleryDelegate.getErrorLiveData().observe(this, e -> {
                showError(e);
                dismiss();
            });
        } else {
            CrashlyticsHelper.logException(new NullPointerException("galleryDelegate is null"));
        }
        if (window != null) {
            // Clears the window's default background so that only the inflated layout's background
            // is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    private void showError(Throwable t) {
        // Passes the activity, not this sheet's view, to the helper; getMessage may return null.
        SnackBarHelper.showSnackBar(t.getMessage(), requireActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DialogAddMoreBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireDialog().setCanceledOnTouchOutside(true);
        boolean showChecklist = requireArguments().getBoolean(ARG_SHOW_CHECKLIST);
        boolean showDraw = requireArguments().getBoolean(ARG_SHOW_DRAW);
        binding.checklist.setVisibility(showChecklist ? View.VISIBLE : View.GONE);
        binding.draw.setVisibility(showDraw ? View.VISIBLE : View.GONE);
        // A failed image save shows the generic error string and leaves the sheet open, whereas a
        // delegate error shows its own message and closes the sheet.
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), e -> showErrorMessage());
        viewModel.getDismissLiveData().observe(getViewLifecycleOwner(), v -> dismiss());
        // Buttons stay inert until the note first emits, and each later emission sets the same
        // listeners again.
        viewModel.getNoteLiveData(requireArguments().getInt(ARG_NOTE_ID)).observe(getViewLifecycleOwner(), this::setOnClickListeners);
    }

    /**
     * The three content choices tell the listener and close the sheet. Photo and gallery leave the
     * sheet open, because their result arrives later through the delegate streams and the
     * successful save is what dismisses it.
     */
    private void setOnClickListeners(NoteEntity note) {
        binding.checklist.setOnClickListener(v -> {
            if (onAddMoreListener != null) {
                onAddMoreListener.onAddMore(AddMoreType.CHECKLIST);
            } else {
                CrashlyticsHelper.logException(new NullPointerException("onAddMoreListener is null"));
            }
            // The sheet closes even when no listener is set.
            dismiss();
        });
        binding.draw.setOnClickListener(v -> {
            if (onAddMoreListener != null) {
                onAddMoreListener.onAddMore(AddMoreType.DRAW);
            } else {
                CrashlyticsHelper.logException(new NullPointerException("onAddMoreListener is null"));
            }
            dismiss();
        });
        binding.audio.setOnClickListener(v -> {
            if (onAddMoreListener != null) {
                onAddMoreListener.onAddMore(AddMoreType.AUDIO);
            } else {
                CrashlyticsHelper.logException(new NullPointerException("onAddMoreListener is null"));
            }
            dismiss();
        });
        binding.photo.setOnClickListener(v -> {
            if (cameraDelegate != null) {
                // The resulting bitmap or error comes back through the observers registered in
                // onCreateDialog.
                cameraDelegate.askForPermissionAndLaunchCamera();
            } else {
                CrashlyticsHelper.logException(new NullPointerException("cameraDelegate is null"));
            }
        });
        binding.gallery.setOnClickListener(v -> {
            if (galleryDelegate != null) {
                galleryDelegate.launchGallery();
            } else {
                CrashlyticsHelper.logException(new NullPointerException("galleryDelegate is null"));
            }
        });
    }


    private void showErrorMessage() {
        Snackbar.make(binding.getRoot(), R.string.error, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Identifies which content kind was picked when the listener is called.
     */
    public enum AddMoreType {
        CHECKLIST, DRAW, AUDIO
    }

    public interface OnAddMoreListener {
        void onAddMore(AddMoreType type);
    }
}
