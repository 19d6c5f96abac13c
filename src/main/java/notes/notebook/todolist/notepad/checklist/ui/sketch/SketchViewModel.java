/*
 * Holds the note being sketched and gives the activity three LiveData streams: the note, errors
 * and a dismissal signal. loadNote bridges the service's note stream into noteLiveData and turns a
 * null entity into dismissal. saveSketch and deleteSketch read the current note and do nothing
 * until one has loaded. Their service callbacks post to the dismiss or error stream.
 */
package notes.notebook.todolist.notepad.checklist.ui.sketch;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.services.ImageStorageService;
import notes.notebook.todolist.notepad.checklist.services.NotesService;

public class SketchViewModel extends ViewModel {

	private final NotesService notesService = App.getInstance().getContainer().notesService;
	private final ImageStorageService imageStorageService = App.getInstance().getContainer().imageStorageService;

	/**
	 * A mediator, so that loadNote can attach the service's note stream as a source.
	 */
	private final MediatorLiveData<NoteEntity> noteLiveData = new MediatorLiveData<>();
	private final MutableLiveData<Throwable> errorLiveData = new MutableLiveData<>();
	/**
	 * Carries only null values; observers react to the fact that an emission happened.
	 */
	private final MutableLiveData<Void> dismissLiveData = new MutableLiveData<>();

	public LiveData<NoteEntity> getNoteLiveData() {
		return noteLiveData;
	}

	public LiveData<Throwable> getErrorLiveData() {
		return errorLiveData;
	}

	public LiveData<Void> getDismissLiveData() {
		return dismissLiveData;
	}

	/**
	 * A null entity posts dismissal and leaves noteLiveData holding the last non-null note.
	 */
	void loadNote(int noteId) {
		noteLiveData.addSource(notesService.getNoteLiveData(noteId), entity -> {
			if (entity == null) {
				dismissLiveData.postValue(null);
			} else {
				noteLiveData.setValue(entity);
			}
		});
	}

	public void saveSketch(Bitmap bitmap) {
		NoteEntity note = noteLiveData.getValue();
		// No note loaded yet means there is nothing to save against.
		if (note == null) {
			return;
		}
		// A null bitmap closes the screen without writing anything.
		if (bitmap == null) {
			dismissLiveData.postValue(null);
			return;
		}
		// The file is written first, on the calling thread. Its result and the note id then go to
		// updateSketch, whose success value is forwarded to the dismiss stream.
		notesService.updateSketch(note.id, imageStorageService.saveSketchToFile(bitmap, note.id),
				dismissLiveData::postValue, errorLiveData::postValue);
	}

	public void deleteSketch() {
		NoteEntity note = noteLiveData.getValue();
		if (note == null) {
			return;
		}
		// The note's current sketch reference is passed along with the id; success posts null to
		// dismiss.
		notesService.deleteSketch(note.id, note.sketch, v -> dismissLiveData.postValue(null), errorLiveData::postValue);
	}
}
