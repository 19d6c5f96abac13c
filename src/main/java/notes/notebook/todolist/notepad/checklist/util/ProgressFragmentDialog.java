/*
 * Builds a framework ProgressDialog from values kept in the fragment's arguments Bundle, so the
 * DialogFragment can build the same dialog again whenever it is recreated. newInstance writes the
 * title, message, indeterminate and cancelable values into the arguments, and onCreateDialog reads
 * them back each time it builds the dialog.
 */
package notes.notebook.todolist.notepad.checklist.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A progress dialog kept across configuration changes. A title of 0 shows none.
 */
public class ProgressFragmentDialog extends DialogFragment {
    private static final String TITLE_KEY = "title";
    private static final String MESSAGE_KEY = "message";
    private static final String INDETERMINATE_KEY = "indeterminate";
    private static final String CANCELABLE_KEY = "cancelable";

    public static ProgressFragmentDialog newInstance(int titleRes, int messageRes, boolean indeterminate, boolean cancelable) {
        ProgressFragmentDialog fragment = new ProgressFragmentDialog();
        Bundle args = new Bundle();
        args.putInt(TITLE_KEY, titleRes);
        args.putInt(MESSAGE_KEY, messageRes);
        args.putBoolean(INDETERMINATE_KEY, indeterminate);
        args.putBoolean(CANCELABLE_KEY, cancelable);
        fragment.setArguments(args);
        // Back-press cancelling comes from this DialogFragment flag; the copy kept in the
        // arguments only controls touch-outside cancelling in onCreateDialog.
        fragment.setCancelable(cancelable);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        ProgressDialog dialog = new ProgressDialog(requireContext());
        int titleRes = args.getInt(TITLE_KEY);
        if (titleRes != 0) {
            dialog.setTitle(titleRes);
        }
        // Unlike the title, the message id has no zero check, so callers must pass a real string
        // resource here; getString on an id that names nothing throws.
        dialog.setMessage(getString(args.getInt(MESSAGE_KEY)));
        dialog.setIndeterminate(args.getBoolean(INDETERMINATE_KEY));
        dialog.setCanceledOnTouchOutside(args.getBoolean(CANCELABLE_KEY));
        return dialog;
    }
}
