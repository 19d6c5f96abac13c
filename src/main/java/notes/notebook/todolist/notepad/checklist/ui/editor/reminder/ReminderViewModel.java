/*
 * Turns reminder choices into calls on NotesService and reports the outcome through two LiveData
 * streams. A success posts to the dismiss stream, and a failure posts the Throwable to the error
 * stream. Interval and Date inputs both become epoch milliseconds before they reach the service.
 */
package notes.notebook.todolist.notepad.checklist.ui.editor.reminder;

import android.icu.util.Calendar;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Date;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.services.NotesService;

public class ReminderViewModel extends ViewModel {

    private final NotesService notesService = App.getInstance().getContainer().notesService;
    /**
     * Carries no data; posting null only signals the observer that the operation finished.
     */
    private final MutableLiveData<Void> dismissLiveData = new MutableLiveData<>();
    private final MutableLiveData<Throwable> errorLiveData = new MutableLiveData<>();

    public LiveData<Void> getDismissLiveData() {
        return dismissLiveData;
    }

    public LiveData<Throwable> getErrorLiveData() {
        return errorLiveData;
    }

    public LiveData<NoteEntity> getNoteLiveData(int noteId) {
        return notesService.getNoteLiveData(noteId);
    }

    /**
     * Adds the minutes to the current time through Calendar, which handles rollovers; for example
     * 23:50 plus 30 minutes gives 00:20 on the next day, passed on as epoch milliseconds.
     */
    public void setReminderToInterval(int noteId, int newIntervalInMinutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, newIntervalInMinutes);
        setReminder(noteId, calendar.getTimeInMillis());
    }

    public void setReminder(int noteId, Date date) {
        setReminder(noteId, date.getTime());
    }

    /**
     * Single path for all reminder writes. postValue is used because the service callbacks may
     * arrive off the main thread.
     */
    private void setReminder(int noteId, long reminderDate) {
        notesService.updateReminder(noteId, reminderDate, v -> {
            dismissLiveData.postValue(null);
        }, errorLiveData::postValue);
    }

    /**
     * Uses the same success and error signalling as setReminder, so the sheet closes after the
     * reminder is removed.
     */
    public void removeReminder(int noteId) {
        notesService.removeReminder(noteId, v -> {
            dismissLiveData.postValue(null);
        }, errorLiveData::postValue);
    }

}
