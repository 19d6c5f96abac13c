/*
 * Builds and immediately shows AlertDialogs that ask the user to confirm an action, returning
 * nothing, so a caller cannot keep or dismiss the dialog later. Most methods wire the positive
 * button to a caller-supplied Runnable and the negative button to a plain dismiss. The
 * save-or-discard dialog puts a callback on both buttons, the copy dialog has no negative button,
 * and the fingerprint dialog only informs. Each callback runs from a button click listener.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.factory;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import notes.notebook.todolist.notepad.checklist.R;

public class ConfirmationDialogFactory {
    /**
     * The Runnable runs only on the archive button; cancel, the back key or a tap outside the
     * dialog close it without calling onArchive, since the builder leaves the dialog cancelable.
     */
    public static void showArchiveConfirmationDialog(Context context, @NonNull Runnable onArchive) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.archive_notes)
                .setMessage(R.string.archive_notes_confirmation)
                .setPositiveButton(R.string.archive, (dialog, which) -> onArchive.run())
                .setNegativeButton(R.string.cancel, ((dialog, which) -> dialog.dismiss()))
                .show();
    }
    /**
     * The button labelled remove is the one that runs the callback.
     */
    public static void showUnarchiveConfirmationDialog(Context context, @NonNull Runnable onUnarchive) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.unarchive_notes)
                .setMessage(R.string.unarchive_notes_confirmation)
                .setPositiveButton(R.string.remove, (dialog, which) -> onUnarchive.run())
                .setNegativeButton(R.string.cancel, ((dialog, which) -> dialog.dismiss()))
                .show();
    }
    /**
     * Same shape as the archive dialog but with the delete strings; onDelete runs only when the
     * delete button is pressed, never on cancel.
     */
    public static void showDeleteConfirmationDialog(Context context, @NonNull Runnable onDelete) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.delete_notes)
                .setMessage(R.string.delete_notes_confirmation)
                .setPositiveButton(R.string.delete, (dialog, which) -> onDelete.run())
                .setNegativeButton(R.string.cancel, ((dialog, which) -> dialog.dismiss()))
                .show();
    }
    /**
     * Confirms deletion using the audio strings; as in the other confirmations, only the positive
     * button reaches onDelete.
     */
    public static void showAudioDeleteConfirmationDialog(Context context, @NonNull Runnable onDelete) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.delete_audio)
                .setMessage(R.string.delete_audio_confirmation)
                .setPositiveButton(R.string.delete, (dialog, which) -> onDelete.run())
                .setNegativeButton(R.string.cancel, ((dialog, which) -> dialog.dismiss()))
                .show();
    }
    /**
     * With no negative button, the user can decline only by closing the dialog with the back key
     * or an outside tap, and neither of those runs onCopy.
     */
    public static void showCopyDialog(Context context, @NonNull Runnable onCopy) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.copy_note)
                .setMessage(R.string.copy_note_confirmation)
                .setPositiveButton(R.string.copy, (dialog, which) -> onCopy.run())
                .show();
    }
    /**
     * The yes button runs onDiscard; no merely dismisses, so nothing is discarded.
     */
    public static void showDiscardSketchConfirmationDialog(Context context, @NonNull Runnable onDiscard) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.discard_changes)
                .setMessage(R.string.discard_changes_confirmation)
                .setPositiveButton(R.string.yes, (dialog, which) -> onDiscard.run())
                .setNegativeButton(R.string.no, ((dialog, which) -> dialog.dismiss()))
                .show();
    }
    public static void showDeleteSketchConfirmationDialog(Context context, @NonNull Runnable onDelete) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.delete_sketch)
                .setMessage(R.string.delete_sketch_confirmation)
                .setPositiveButton(R.string.delete, (dialog, which) -> onDelete.run())
                .setNegativeButton(R.string.cancel, ((dialog, which) -> dialog.dismiss()))
                .show();
    }
    /**
     * Each button runs its own callback, so the caller learns which one was chosen; closing the
     * dialog by back key or outside tap runs neither.
     */
    public static void showSaveOrDiscardSketchDialog(Context context, @NonNull Runnable onSave, @NonNull Runnable onDiscard) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.save_or_discard)
                .setMessage(R.string.save_or_discard_message)
                .setPositiveButton(R.string.save, (dialog, which) -> onSave.run())
                .setNegativeButton(R.string.discard, (dialog, which) -> onDiscard.run())
                .show();
    }
    /**
     * Informational only: the OK button just dismisses and no caller code runs.
     */
    public static void showFingerprintInfoDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.fingerprint)
                .setMessage(R.string.fingerprint_not_enrolled)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
