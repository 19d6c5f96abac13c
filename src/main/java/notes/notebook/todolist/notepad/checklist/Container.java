/*
 * Builds the app's object graph by hand from one Context: it opens the note database, takes its
 * two DAOs, and constructs each service once. Shared instances are passed into the services that
 * need them. Order matters: NotesService receives the color, image, audio, executor and reminder
 * services already built here. MockNotesService then receives NotesService, and
 * FirebaseRemoteConfigService receives the color and notes-view services. Every field is final, so
 * the graph cannot change once the constructor returns. App creates one Container in onCreate and
 * hands it out through getContainer, so callers reach these services through that one instance.
 */
package notes.notebook.todolist.notepad.checklist;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import notes.notebook.todolist.notepad.checklist.data.db.NoteDatabase;
import notes.notebook.todolist.notepad.checklist.data.db.dao.NoteDao;
import notes.notebook.todolist.notepad.checklist.data.db.dao.PendingDeleteDao;
import notes.notebook.todolist.notepad.checklist.data.models.SortType;
import notes.notebook.todolist.notepad.checklist.services.AudioStorageService;
import notes.notebook.todolist.notepad.checklist.services.BackupPreferencesService;
import notes.notebook.todolist.notepad.checklist.services.ColorService;
import notes.notebook.todolist.notepad.checklist.services.EditService;
import notes.notebook.todolist.notepad.checklist.services.FirebaseRemoteConfigService;
import notes.notebook.todolist.notepad.checklist.services.ImageStorageService;
import notes.notebook.todolist.notepad.checklist.services.LocaleService;
import notes.notebook.todolist.notepad.checklist.services.MockNotesService;
import notes.notebook.todolist.notepad.checklist.services.NotesService;
import notes.notebook.todolist.notepad.checklist.services.NotesViewService;
import notes.notebook.todolist.notepad.checklist.services.PresentationModeService;
import notes.notebook.todolist.notepad.checklist.services.ReminderService;
import notes.notebook.todolist.notepad.checklist.services.SearchService;
import notes.notebook.todolist.notepad.checklist.services.SortAndFilterService;
import notes.notebook.todolist.notepad.checklist.services.executor.ExecutorService;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;

public class Container {

	public final NoteDao noteDao;
	public final PendingDeleteDao pendingDeleteDao;
	public final NotesService notesService;

	public final ExecutorService executorService;
	public final SearchService searchService;
	public final EditService editService;
	public final ColorService colorService;
	public final ReminderService reminderService;
	public final ImageStorageService imageStorageService;
	public final AudioStorageService audioStorageService;
	public final BackupPreferencesService backupPreferencesService;
	public final SortAndFilterService sortAndFilterService;
	public final PresentationModeService presentationModeService;
	public final MockNotesService mockNotesService;
	public final NotesViewService notesViewService;
	public final FirebaseRemoteConfigService firebaseRemoteConfigService;
	public final LocaleService localeService;

	public Container(Context context) {
		// One database instance backs both DAOs and is also handed to NotesService.
		NoteDatabase noteDatabase = NoteDatabase.create(context);

		this.noteDao = noteDatabase.noteDao();
		this.pendingDeleteDao = noteDatabase.pendingDeleteDao();

		this.executorService = new ExecutorService(context);
		this.searchService = new SearchService();
		this.editService = new EditService();
		this.imageStorageService = new ImageStorageService(context);
		this.audioStorageService = new AudioStorageService(context);
		this.colorService = new ColorService(context);
		// The initial sort type comes from the stored preference and is wrapped in LiveData
		// holding that value, so the first observer receives it at once.
		this.sortAndFilterService = new SortAndFilterService(new MutableLiveData<>(SortType.getType(MainAppData.getInstance(context).getSortType())));
		this.reminderService = new ReminderService(context);
		this.backupPreferencesService = new BackupPreferencesService(context);

		// This must be constructed after all six services it takes, since it receives those
		// instances directly.
		this.notesService = new NotesService(noteDatabase, colorService, imageStorageService, audioStorageService, executorService, reminderService, context);
		this.presentationModeService = new PresentationModeService();
		// Takes the NotesService built above, so App can insert a sample note through it on first
		// start.
		this.mockNotesService = new MockNotesService(context, notesService);
		this.notesViewService = new NotesViewService(context);
		// Placed after notesViewService because it receives that instance.
		this.firebaseRemoteConfigService = new FirebaseRemoteConfigService(colorService, notesViewService);
		this.localeService = new LocaleService(context);
	}
}
