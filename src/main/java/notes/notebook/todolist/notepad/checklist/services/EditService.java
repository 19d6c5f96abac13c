package notes.notebook.todolist.notepad.checklist.services;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.util.Event;

/**
 * Selection mode of the notes list. MainActivity's edit toolbar sends actions, HomeFragment runs
 * them on its selection and reports the selection back. Setters use setValue, so they must be
 * called on the main thread. The editing mode has no value until it is first set.
 */
public class EditService {

    private final MutableLiveData<EditConfig> editingModeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<Action>> actionLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> selectionCountLiveData = new MutableLiveData<>(0);
    private final MutableLiveData<Boolean> pinIconLiveData = new MutableLiveData<>(false);

    public EditService() {
    }

    public LiveData<EditConfig> getEditingModeLiveData() {
        return editingModeLiveData;
    }

    /**
     * preselectedItemPosition is the list position selected on entering the mode, or -1 for none.
     */
    public void setEditingMode(boolean editMode, int preselectedItemPosition) {
        editingModeLiveData.setValue(new EditConfig(editMode, preselectedItemPosition));
    }

    public void setEditingMode(boolean editMode) {
        setEditingMode(editMode, -1);
    }

    public void toggleEditingMode() {
        EditConfig current = editingModeLiveData.getValue();
        setEditingMode(current == null || !current.editMode);
    }

    public LiveData<Event<Action>> getActionLiveData() {
        return actionLiveData;
    }

    public void deleteSelectedNotes() {
        actionLiveData.setValue(new Event<>(Action.DELETE));
    }

    public void archiveSelectedNotes() {
        actionLiveData.setValue(new Event<>(Action.ARCHIVE));
    }

    public void changeColorSelectedNotes() {
        actionLiveData.setValue(new Event<>(Action.CHANGE_COLOR));
    }

    public void togglePinState() {
        actionLiveData.setValue(new Event<>(Action.PIN));
    }

    public void setSelectionCount(int count) {
        selectionCountLiveData.setValue(count);
    }

    public LiveData<Integer> getSelectionCountLiveData() {
        return selectionCountLiveData;
    }

    /**
     * A pin action pins or unpins the first selected note only, so the icon follows that note.
     */
    public void setPinIcon(ArrayList<NoteEntity> selection) {
        pinIconLiveData.setValue(!selection.isEmpty() && selection.get(0).isPinned);
    }

    public LiveData<Boolean> getPinIconLiveData() {
        return pinIconLiveData;
    }

    public enum Action {
        DELETE, CHANGE_COLOR, ARCHIVE, PIN
    }

    public static class EditConfig {
        public boolean editMode;
        public int preselectedItemPosition;

        public EditConfig(boolean editMode, int preselectedItemPosition) {
            this.editMode = editMode;
            this.preselectedItemPosition = preselectedItemPosition;
        }
    }
}
