/*
 * Host callbacks for wizard pages: report permission changes and expose the page count and current
 * position.
 */
package notes.notebook.todolist.notepad.checklist.welcome;

public interface WizardListener {

	void onPermissionStatusChange(boolean isGranted);

	int getTotalPages();

	int getCurrentPage();
}
