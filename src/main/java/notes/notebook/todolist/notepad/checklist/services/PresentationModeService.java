/*
 * Holds the notes adapter's presentation mode as LiveData, starting at NORMAL, so several screens
 * can observe one shared mode.
 */
package notes.notebook.todolist.notepad.checklist.services;

import androidx.lifecycle.MutableLiveData;

import notes.notebook.todolist.notepad.checklist.ui.home.NotesAdapter;

public class PresentationModeService {

    private final MutableLiveData<NotesAdapter.PresentationMode> presentationModeLiveData;

    public PresentationModeService() {
        this.presentationModeLiveData = new MutableLiveData<>(NotesAdapter.PresentationMode.NORMAL);
    }

    public void setPresentationMode(NotesAdapter.PresentationMode mode){
        // setValue must be called on the main thread.
        presentationModeLiveData.setValue(mode);
    }

    public MutableLiveData<NotesAdapter.PresentationMode> getPresentationModeLiveData() {
        return presentationModeLiveData;
    }
}
