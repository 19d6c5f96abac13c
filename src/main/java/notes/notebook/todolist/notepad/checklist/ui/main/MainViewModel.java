/*
 * Backs the main screen by forwarding calls to services taken from the App container, with every
 * field resolved once when the model is built. Note counts come straight from NotesService. Four
 * MutableLiveData act as event channels that only this class posts to, and they are exposed as
 * read-only LiveData. Backup and restore start only while the stored backup toggle is on.
 */
package notes.notebook.todolist.notepad.checklist.ui.main;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.data.models.Filter;
import notes.notebook.todolist.notepad.checklist.services.BackupPreferencesService;
import notes.notebook.todolist.notepad.checklist.services.NotesService;
import notes.notebook.todolist.notepad.checklist.services.SearchService;
import notes.notebook.todolist.notepad.checklist.services.SortAndFilterService;

public class MainViewModel extends ViewModel {
    /**
     * Requires App.getInstance() and its container to be ready before the ViewModel is
     * constructed.
     */
    private final NotesService notesService = App.getInstance().getContainer().notesService;
    private final SearchService searchService = App.getInstance().getContainer().searchService;
    private final SortAndFilterService sortAndFilterService = App.getInstance().getContainer().sortAndFilterService;
    private final BackupPreferencesService backupPreferencesService = App.getInstance().getContainer().backupPreferencesService;

    /**
     * Receives failures posted by asynchronous operations such as saveImage.
     */
    private final MutableLiveData<Throwable> errorLiveData = new MutableLiveData<>();
    /**
     * Carries the Integer passed to the success callback of createNewFromImage.
     */
    private final MutableLiveData<Integer> noteCreatedLiveData = new MutableLiveData<>();
    /**
     * Both Void channels post null, so observers react to the notification itself and must not
     * read the value.
     */
    private final MutableLiveData<Void> showBackupDialogLiveData = new MutableLiveData<>();
    private final MutableLiveData<Void> backupToggleResetLiveData = new MutableLiveData<>();

    public LiveData<Integer> getAllNotesCount() {
        return notesService.getAllNotesCount();
    }

    public LiveData<Integer> getArchivedNotesCount() {
        return notesService.getArchivedNotesCount();
    }

    public LiveData<Throwable> getErrorLiveData() {
        return errorLiveData;
    }

    public LiveData<Integer> getNoteCreatedLiveData() {
        return noteCreatedLiveData;
    }

    public LiveData<Void> getShowBackupDialogLiveData() {
        return showBackupDialogLiveData;
    }

    public LiveData<Void> getBackupToggleResetLiveData() {
        return backupToggleResetLiveData;
    }

    public void setSearchQuery(String query) {
        searchService.setSearchQuery(query);
    }

    public void saveImage(Bitmap imageBitmap) {
        // postValue is used because the callbacks may run off the main thread, and the value is
        // still delivered on the main thread.
        notesService.createNewFromImage(imageBitmap, noteCreatedLiveData::postValue, errorLiveData::postValue);
    }

    public void deleteBlankNotes() {
        notesService.deleteBlankNotes();
    }

    public void setAllNotesFilter() {
        sortAndFilterService.setFilter(Filter.Factory.allNotes());
    }

    public void setArchivedFilter() {
        // The archived filter wraps the current one. When no filter has been set yet, the
        // all-notes filter is used instead, so asArchived never receives null.
        Filter currentFilter = sortAndFilterService.getFilterLiveData().getValue();
        Filter newFilter = Filter.Factory.asArchived(currentFilter == null ? Filter.Factory.allNotes() : currentFilter);
        sortAndFilterService.setFilter(newFilter);
    }

    public void startBackupService(boolean force) {
        // Forced or not, no backup starts while the toggle is off.
        if (isAutoBackupTurnedOn()) {
            notesService.startBackupService(force);
        }
    }

    public void connectToGoogleAccount() {
        // The toggle is stored as on before the dialog event is posted.
        backupPreferencesService.setBackupToggleState(true);
        showBackupDialogLiveData.postValue(null);
    }

    public boolean isAutoBackupTurnedOn() {
        return backupPreferencesService.getBackupToggleState();
    }

    /**
     * Turns the toggle off and signals observers so they can reset the switch shown on screen.
     */
    public void resetBackupStatus() {
        backupPreferencesService.setBackupToggleState(false);
        backupToggleResetLiveData.postValue(null);
    }

    public void startRestoreService() {
        // Restore is gated by the same toggle as backup.
        if (isAutoBackupTurnedOn()) {
            notesService.startRestoreService();
        }
    }
}
