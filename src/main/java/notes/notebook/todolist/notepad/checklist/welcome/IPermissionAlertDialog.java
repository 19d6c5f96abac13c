/*
 * Callbacks for a permission dialog's retry and exit choices.
 */
package notes.notebook.todolist.notepad.checklist.welcome;

public interface IPermissionAlertDialog {
    void doRetryPermissionClick();
    void doExitUponClick();
}
