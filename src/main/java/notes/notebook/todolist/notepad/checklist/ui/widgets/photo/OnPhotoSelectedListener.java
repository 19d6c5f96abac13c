/*
 * Callback that receives the list index of a photo the user tapped.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.photo;

public interface OnPhotoSelectedListener {
    void onPhotoSelected(int position);
}
