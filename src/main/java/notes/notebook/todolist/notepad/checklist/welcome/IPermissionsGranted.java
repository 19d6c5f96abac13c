/*
 * Callback fired once the requested permissions have been granted.
 */
package notes.notebook.todolist.notepad.checklist.welcome;

public interface IPermissionsGranted {
    void onPermissionsGranted();
}
