/*
 * Hosts a drawing screen for the sketch of one note. It reads the note id from the launching
 * intent and asks SketchViewModel to load that note, then fills the sketch editor and toolbar
 * title each time the note arrives. Toolbar and tools-bar callbacks go either straight into the
 * editor or to the view model. Saving hands the editor's current bitmap to the view model, and the
 * activity finishes when the view model signals dismissal. On resume it may start a PIN entry
 * screen, and every pause is reported to PinLockHelper.
 */
package notes.notebook.todolist.notepad.checklist.ui.sketch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.databinding.ActivitySketchBinding;
import notes.notebook.todolist.notepad.checklist.ui.editor.NoteEditorActivity;
import notes.notebook.todolist.notepad.checklist.ui.language.LocaleHelper;
import notes.notebook.todolist.notepad.checklist.ui.pin.PinEntryActivity;
import notes.notebook.todolist.notepad.checklist.ui.widgets.factory.ConfirmationDialogFactory;
import notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.editor.WidgetSketchEditor;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.helpers.PinLockHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.SoftNavigationThemeHelper;

public class SketchActivity extends AppCompatActivity {

	/**
	 * Key shared by createIntent and onCreate; if they ever differ, loadNote receives the default
	 * id 0.
	 */
	private static final String EXTRA_NOTE_ID = "noteId";
	/**
	 * Also sent to PinEntryActivity as the locked activity name in onResume.
	 */
	private static final String TAG = "SketchActivity";
	private ActivitySketchBinding binding;
	private SketchViewModel viewModel;

	/**
	 * The id put here is read back in onCreate and passed to loadNote.
	 */
	public static Intent createIntent(NoteEditorActivity activity, int noteId) {
		final var intent = new Intent(activity, SketchActivity.class);
		intent.putExtra(EXTRA_NOTE_ID, noteId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before the layout is inflated; TextUtils.isEmpty also treats null as empty, so a
		// null or empty code keeps the current locale.
		final var localeCode = MainAppData.getInstance(this).getLocale();
		if (!TextUtils.isEmpty(localeCode)) {
			LocaleHelper.setApplicationLocale(this, localeCode);
		}
		// Content draws under the system bars; the insets listener below pads the root view back
		// in by the system-bar insets.
		WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
		binding = ActivitySketchBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// Scoped to this activity, so the same view model and its loaded note survive
		// configuration changes.
		viewModel = new ViewModelProvider(this).get(SketchViewModel.class);

		// The insets are returned unconsumed, so child views still receive them after the root has
		// been padded.
		ViewCompat.setOnApplyWindowInsetsListener(
				findViewById(R.id.main),
				(view, windowInsetsCompat) -> {
					Insets systemBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
					view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

					return windowInsetsCompat;
				});

		// Stroke size and color are forwarded unchanged to the editor; the erase button only
		// switches the editor into ERASE mode.
		binding.sketchToolsBar.setOnStrokeSizeClickListener(binding.sketchEditor::setStrokeWidth);
		binding.sketchToolsBar.setOnColorClickListener(binding.sketchEditor::setColor);
		binding.sketchToolsBar.setOnEraseClickListener(view -> binding.sketchEditor.setMode(WidgetSketchEditor.Mode.ERASE));

		binding.toolbar.setOnNavigationClicked(view -> handleNavigationBack());
		// Saving does not finish directly; the activity closes only when the view model posts to
		// its dismiss stream.
		binding.toolbar.setOnSaveClicked(view -> viewModel.saveSketch(binding.sketchEditor.getBitmap()));
		binding.toolbar.setOnDiscardClicked(view -> handleDiscard());
		// Deletion needs confirmation, and only a confirmed dialog reaches deleteSketch.
		binding.toolbar.setOnDeleteClicked(
				view -> ConfirmationDialogFactory.showDeleteSketchConfirmationDialog(this, () -> viewModel.deleteSketch()));

		// Each note emission refills the editor and title, any error shows a snackbar, and any
		// dismiss emission finishes the activity.
		viewModel.getNoteLiveData().observe(this, this::onNotesObserved);
		viewModel.getErrorLiveData().observe(this, t -> showError());
		viewModel.getDismissLiveData().observe(this, t -> finish());

		// A missing extra yields id 0.
		viewModel.loadNote(getIntent().getIntExtra(EXTRA_NOTE_ID, 0));
		//SetNavigationBarColor
		int whiteColor = ContextCompat.getColor(this, R.color.white);
		// Both the navigation bar and the status bar are set to the white color resource.
		SoftNavigationThemeHelper.setNavigationBarColor(whiteColor, true, this.getWindow());
		getWindow().setStatusBarColor(whiteColor);
	}

	private void handleDiscard() {
		// Finishes only after the user confirms; the editor's bitmap is not saved.
		ConfirmationDialogFactory.showDiscardSketchConfirmationDialog(this, SketchActivity.this::finish);
	}

	private void handleNavigationBack() {
		// Back navigation offers a choice: the save branch finishes only through the view model's
		// dismiss signal, while the discard branch finishes immediately.
		ConfirmationDialogFactory.showSaveOrDiscardSketchDialog(this,
				() -> viewModel.saveSketch(binding.sketchEditor.getBitmap()),
				SketchActivity.this::finish);
	}

	/**
	 * Only non-null notes arrive here, because the view model turns a null entity into dismissal
	 * instead.
	 */
	private void onNotesObserved(NoteEntity note) {
		binding.sketchEditor.setSketch(note.sketch);
		binding.toolbar.setTitle(note.title);
	}

	private void showError() {
		// The error value is ignored; every failure shows the same generic message.
		Snackbar.make(binding.getRoot(), R.string.error, Snackbar.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the helper asks for a PIN, PinEntryActivity is started on top of this one with TAG
		// under "LOCKED_ACTIVITY_NAME".
		if (PinLockHelper.showPinDialog(this)) {
			Intent intent = new Intent(this, PinEntryActivity.class);
			intent.putExtra("LOCKED_ACTIVITY_NAME", TAG);
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports every pause to PinLockHelper, the same helper onResume checks.
		PinLockHelper.setLastPause();
	}
}
