/*
 * Runs the note editor screen. It shows a note's title, rich text, photos, audio clips, sketch
 * preview and an optional checklist in one scrolling list built from a ConcatAdapter. The note is
 * loaded once, after the first layout pass: from a serialized entity in the intent, or by id. Each
 * note the view model then publishes goes through onNotesObserved, which rebinds every section and
 * listener to that entity. Most toolbar actions, plus back, navigation, save and pause, go through
 * saveNote, so the typed title, HTML and checklist reach the view model before the follow-up step
 * runs. One-shot view model events open recording, drawing or a checklist once.
 */
package notes.notebook.todolist.notepad.checklist.ui.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;

import com.google.android.material.snackbar.Snackbar;
import com.onegravity.rteditor.RTManager;

import java.io.File;
import java.util.List;

import net.gotev.speech.Speech;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteType;
import notes.notebook.todolist.notepad.checklist.databinding.ActivityNoteEditorBinding;
import notes.notebook.todolist.notepad.checklist.services.BackupPreferencesService;
import notes.notebook.todolist.notepad.checklist.services.RichTextService;
import notes.notebook.todolist.notepad.checklist.ui.editor.add.BottomSheetDialogAddMore;
import notes.notebook.todolist.notepad.checklist.ui.editor.color.BottomSheetDialogColorPicker;
import notes.notebook.todolist.notepad.checklist.ui.editor.locale.BottomSheetDialogLocale;
import notes.notebook.todolist.notepad.checklist.ui.gallery.GalleryActivity;
import notes.notebook.todolist.notepad.checklist.ui.language.LocaleHelper;
import notes.notebook.todolist.notepad.checklist.ui.more.BottomSheetDialogMoreOptions;
import notes.notebook.todolist.notepad.checklist.ui.pin.PinEntryActivity;
import notes.notebook.todolist.notepad.checklist.ui.sketch.SketchActivity;
import notes.notebook.todolist.notepad.checklist.ui.widgets.audio.editor.WidgetAudioListAdapter;
import notes.notebook.todolist.notepad.checklist.ui.widgets.checklist.editor.WidgetChecklistEditorAdapter;
import notes.notebook.todolist.notepad.checklist.ui.widgets.factory.ConfirmationDialogFactory;
import notes.notebook.todolist.notepad.checklist.ui.widgets.photo.WidgetPhotoStripeAdapter;
import notes.notebook.todolist.notepad.checklist.ui.widgets.recording.WidgetRecording;
import notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.editor.SketchEditorPreviewAdapter;
import notes.notebook.todolist.notepad.checklist.ui.widgets.text.RichTextAdapter;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.delegates.AudioAACRecorderDelegate;
import notes.notebook.todolist.notepad.checklist.util.delegates.CameraDelegate;
import notes.notebook.todolist.notepad.checklist.util.delegates.GalleryDelegate;
import notes.notebook.todolist.notepad.checklist.util.helpers.KeyboardHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.PermissionHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.PinLockHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.ReminderHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.ShareHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.SoftNavigationThemeHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.SpeechToTextHelper;

/**
 * Callers obtain intents from the static factories below. Each factory marks a user interaction as
 * ongoing in the backup preferences, and onDestroy clears that flag again.
 */
public class NoteEditorActivity extends AppCompatActivity {
    private final static String TAG = "NoteEditorActivity";
    /**
     * Intent extra keys. loadNote prefers the serialized entity over the id, which defaults to -1
     * when absent. The after-call flag changes how every exit saves.
     */
    private static final String EXTRA_NOTE_ENTITY_SERIALIZED = "EXTRA_NOTE_ENTITY_SERIALIZED";
    private static final String EXTRA_NOTE_ENTITY_ID = "EXTRA_NOTE_ENTITY_ID";
    private static final String EXTRA_NOTE_FROM_AFTER_CALL = "EXTRA_NOTE_FROM_AFTER_CALL";
    private static final String EXTRA_NOTE_TITLE = "EXTRA_NOTE_TITLE";
    private static final String EXTRA_NOTE_TYPE = "EXTRA_NOTE_TYPE";
    /**
     * Taken from the application's container when the activity is constructed, so it is available
     * to onDestroy even if onCreate never reached its later steps.
     */
    private BackupPreferencesService backupPreferencesService = App.getInstance().getContainer().backupPreferencesService;
    private final RichTextService richTextService = new RichTextService();
    private final WidgetPhotoStripeAdapter photoStripeAdapter = new WidgetPhotoStripeAdapter();
    private final RichTextAdapter textAdapter = new RichTextAdapter(richTextService);
    private final WidgetAudioListAdapter audioListAdapter = new WidgetAudioListAdapter();
    private final WidgetChecklistEditorAdapter checkListEditorAdapter = new WidgetChecklistEditorAdapter(richTextService);
    private final SketchEditorPreviewAdapter sketchEditorPreviewAdapter = new SketchEditorPreviewAdapter();
    /**
     * Sections appear in this order: text, photos, audio, sketch. The checklist adapter is only
     * appended later, by initChecklist or configureChecklistUI, so it always sits after the sketch
     * preview.
     */
    private final ConcatAdapter concatAdapter = new ConcatAdapter(textAdapter, photoStripeAdapter, audioListAdapter, sketchEditorPreviewAdapter);
    /**
     * The observers are kept as fields so the *AndDispose methods can pass this exact instance to
     * removeObserver. A new lambda there would not match and would stay registered.
     */
    private final Observer<Integer> recordingObserver = integer -> showRecordingAndDispose();
    private final Observer<NoteEntity> startChecklistObserver = this::startChecklistAndDispose;
    private final Observer<String> startDrawingObserver = this::startDrawingAndDispose;
    /**
     * Both delegates are built with the activity during construction and handed to the add-more
     * sheet, which uses them for camera and gallery picks.
     */
    private final CameraDelegate cameraDelegate = new CameraDelegate(this);
    private final GalleryDelegate galleryDelegate = new GalleryDelegate(this);
    private ActivityNoteEditorBinding binding;
    private AudioAACRecorderDelegate recorderDelegate;
    private NoteEditorViewModel noteEditorViewModel;
    /**
     * Read by the back handler to decide whether back only closes the styling toolbar. It is set
     * true inside a posted runnable in showTextStyling and set false in hideTextStyling.
     */
    private boolean textStylingVisible = false;
    /**
     * Defers loadNote until the view tree has been laid out once. It unregisters itself
     * afterwards, so later layout passes, such as the keyboard opening, do not reload the note and
     * overwrite edits.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            loadNote();

            binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    /**
     * Builds the after-call intent with the note type, a prefilled title and the after-call flag.
     * configureNoteInfo uses the title only while the stored title is blank, and exits then start
     * the backup service instead of forcing a backup.
     */
    public static Intent createIntentNewNoteAfterCall(Activity activity, NoteType noteType, String title, BackupPreferencesService backupPreferencesService) {
        backupPreferencesService.setUserInteractionOngoing(true);
        return new Intent(activity, NoteEditorActivity.class)
                .putExtra(EXTRA_NOTE_TYPE, noteType)
                .putExtra(EXTRA_NOTE_TITLE, title)
                .putExtra(EXTRA_NOTE_FROM_AFTER_CALL, true);
    }

    /**
     * Builds an intent for a new note that carries only the type. loadNote then finds no entity
     * and an id of -1.
     */
    public static Intent createIntentNewNote(Activity activity, NoteType noteType, BackupPreferencesService backupPreferencesService) {
        backupPreferencesService.setUserInteractionOngoing(true);
        return new Intent(activity, NoteEditorActivity.class)
                .putExtra(EXTRA_NOTE_TYPE, noteType);
    }

    /**
     * Builds an intent to edit by id, so loadNote asks the view model for that id with no note
     * type.
     */
    public static Intent createIntentEditNote(Context context, int noteId, BackupPreferencesService backupPreferencesService) {
        backupPreferencesService.setUserInteractionOngoing(true);
        return new Intent(context, NoteEditorActivity.class)
                .putExtra(EXTRA_NOTE_ENTITY_ID, noteId);
    }

    /**
     * Builds an intent that carries the whole entity. loadNote can then render it at once, before
     * the view model answers.
     */
    public static Intent createIntentEditNote(Context context, NoteEntity noteEntity, BackupPreferencesService backupPreferencesService) {
        backupPreferencesService.setUserInteractionOngoing(true);
        return new Intent(context, NoteEditorActivity.class)
                .putExtra(EXTRA_NOTE_ENTITY_SERIALIZED, noteEntity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters here. The view model and binding must exist before the rich text
        // service registers its toolbar views. Observers are attached before the layout listener
        // can trigger loadNote, so the first published note is not missed.
        super.onCreate(savedInstanceState);
        // Turns off decor fitting so the content can draw under the system bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        String lang = MainAppData.getInstance(this).getLocale();
        // A blank stored locale leaves the application locale unchanged.
        if (!TextUtils.isEmpty(lang)) {
            LocaleHelper.setApplicationLocale(this, lang);
        }

        // Speech is initialised for this screen and shut down in onDestroy.
        Speech.init(this, getPackageName());

        noteEditorViewModel = new ViewModelProvider(this).get(NoteEditorViewModel.class);

        binding = ActivityNoteEditorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        richTextService.onCreate(this, savedInstanceState);
        // The formatting toolbar starts hidden; only showTextStyling switches it to SHOW.
        richTextService.getRichTextManager()
                .setToolbarVisibility(RTManager.ToolbarVisibility.HIDE);
        richTextService.getRichTextManager().registerToolbar(binding.toolbarPlacement, binding.rteToolbarCharacter);

        // Pressing Done on the title keyboard moves focus into the note body. Returning true
        // consumes the action, so the keyboard does not treat it further.
        binding.addTitle.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                textAdapter.requestFocus();
                return true;
            }
            return false;
        });

        // A pin toggle first saves the current edits, then asks the view model to pin. Backup is
        // not forced.
        binding.toolbar.setOnPinStateChangedListener(o -> saveNote(() -> noteEditorViewModel.pinNote(), false));
        // After-call sessions save without a forced backup and then start the backup service.
        // Other sessions force a backup and finish once the save succeeds.
        binding.toolbar.setOnNavigationClickListener(v -> {
            if (getIntent().getBooleanExtra(EXTRA_NOTE_FROM_AFTER_CALL, false)) {
                saveNote(this::startBackupServiceAndFinish, false);
            } else {
                saveNote(this::finish, true);
            }
        });
        binding.toolbar.setOnSaveClickListener(v -> {
            if (getIntent().getBooleanExtra(EXTRA_NOTE_FROM_AFTER_CALL, false)) {
                saveNote(this::startBackupServiceAndFinish, false);
            } else {
                saveNote(this::finish, true);
            }
        });

        binding.contentList.setAdapter(concatAdapter);
        // An ACTION_UP with no child under the touch point, for example a tap below the last
        // section, focuses the text body and consumes the event. Touches on items return false and
        // reach the children.
        binding.contentList.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && binding.contentList.findChildViewUnder(event.getX(), event.getY()) == null) {
                textAdapter.requestFocus();
                return true;
            }
            return false;
        });
        binding.rteToolbarClose.setOnClickListener(v -> hideTextStyling());

        configureObservers();
        configureOnBackPressedDispatcher();

        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        // The speech locale chosen in the locale sheet is pushed into the recording widget
        // whenever it changes.
        noteEditorViewModel.localeLiveData().observe(this,
                speechToTextLocale -> binding.recording.setLocale(speechToTextLocale)
        );

        // Paints the navigation bar white, matching the editor background.
        SoftNavigationThemeHelper.setNavigationBarColor(ContextCompat.getColor(this, R.color.white), true, getWindow());
    }

    private void loadNote() {
        // For example, an intent from createIntentNewNote has no entity and no id, so noteId is -1
        // and noteType is set. An intent from createIntentEditNote(Context, NoteEntity) renders
        // the entity first, then still requests the same id from the view model, so newer stored
        // data replaces it.
        NoteEntity noteEntity = (NoteEntity) getIntent().getSerializableExtra(EXTRA_NOTE_ENTITY_SERIALIZED);
        int noteId = getIntent().getIntExtra(EXTRA_NOTE_ENTITY_ID, -1);
        NoteType noteType = (NoteType) getIntent().getSerializableExtra(EXTRA_NOTE_TYPE);

        if (noteEntity != null) {
            onNotesObserved(noteEntity);
            noteEditorViewModel.loadNoteById(noteEntity.id, noteType);
        } else {
            noteEditorViewModel.loadNoteById(noteId, noteType);
        }
    }

    /**
     * Error events show a snackbar, and dismiss events finish the screen without another save. The
     * last three observers remove themselves after their first event.
     */
    private void configureObservers() {
        noteEditorViewModel.getNoteLiveData().observe(this, this::onNotesObserved);
        noteEditorViewModel.getErrorLiveData().observe(this, arg -> showError());
        noteEditorViewModel.getDismissLiveData().observe(this, intentWithData -> finish());
        noteEditorViewModel.getStartRecordingLiveData().observe(this, recordingObserver);
        noteEditorViewModel.getStartDrawingLiveData().observe(this, startDrawingObserver);
        noteEditorViewModel.getStartChecklistLiveData().observe(this, startChecklistObserver);
    }

    // each of these observers removes itself after handling its first event
    private void startDrawingAndDispose(String id) {
        noteEditorViewModel.getStartDrawingLiveData().removeObserver(startDrawingObserver);
        // The view model sends the note id as a String. parseInt throws NumberFormatException if
        // it is not a decimal integer.
        startActivity(SketchActivity.createIntent(this, Integer.parseInt(id)));
    }

    private void startChecklistAndDispose(NoteEntity entity) {
        noteEditorViewModel.getStartChecklistLiveData().removeObserver(startChecklistObserver);
        initChecklist(entity);
    }

    private void showRecordingAndDispose() {
        noteEditorViewModel.getStartRecordingLiveData().removeObserver(recordingObserver);
        showRecording();
    }

    /**
     * The callback given to PermissionHelper only prepares the widget in the STOPPED state after
     * clearing focus and hiding the keyboard. Actual capture starts later, through the recording
     * listener set in configureAudioUI.
     */
    private void showRecording() {
        PermissionHelper.checkPermissions(
                this,
                Manifest.permission.RECORD_AUDIO,
                () -> {
                    clearFocus();
                    binding.recording.showRecordingWidget(WidgetRecording.State.STOPPED);
                }
        );
    }

    /**
     * Drops focus from the title, the text body and the checklist, then hides the keyboard. It
     * runs before recording, before dictation and on every pause.
     */
    private void clearFocus() {
        binding.addTitle.clearFocus();
        textAdapter.clearFocus();
        checkListEditorAdapter.clearFocus();
        KeyboardHelper.hideKeyboard(binding.getRoot());
    }

    private void configureOnBackPressedDispatcher() {
        getOnBackPressedDispatcher().addCallback(
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // Back is handled in priority order. It first closes the styling toolbar.
                        // Next it force-stops a visible recording widget. Only then does it save
                        // and leave, using the same after-call split as the toolbar buttons. So
                        // with styling open and recording shown, the first back only hides
                        // styling.
                        if (textStylingVisible) {
                            hideTextStyling();
                        } else if (binding.recording.isWidgetShown()) {
                            binding.recording.forceStop();
                        } else if (getIntent().getBooleanExtra(EXTRA_NOTE_FROM_AFTER_CALL, false)) {
                            saveNote(() -> startBackupServiceAndFinish(), false);
                        } else {
                            saveNote(() -> finish(), true);
                        }
                    }
                }
        );
    }

    @Override
    protected void onPause() {
        // Every pause saves the current edits with no follow-up and no forced backup. The pause
        // time is also recorded with PinLockHelper, the same helper onResume consults before
        // showing the PIN screen.
        super.onPause();
        clearFocus();
        saveNote(null, false);
        textAdapter.dispose();

        PinLockHelper.setLastPause();
    }

    /**
     * Called for the intent's entity and for every note the view model publishes. Each pass
     * rebinds all listeners, so their lambdas capture the newest entity.
     */
    private void onNotesObserved(NoteEntity noteEntity) {
        configureNoteInfo(noteEntity);
        configureClickListeners(noteEntity);
        configurePhotoStripe(noteEntity);
        configureTextUI(noteEntity);
        configureAudioUI(noteEntity);
        configureChecklistUI(noteEntity);
        configureSketchUI(noteEntity);
        configureUndoRedo(noteEntity);
    }

    private void configureUndoRedo(NoteEntity noteEntity) {
        binding.bottomBar.setOnUndoClickListener(v -> {
            // Undo is skipped only when the text body has focus and its HTML still equals the
            // stored content. For example, focused and unchanged text does nothing, while focused
            // and edited text, or any unfocused state, undoes.
            if (!textAdapter.hasFocus() || !noteEntity.content.equals(textAdapter.getHtmlText())) {
                richTextService.undo();
            }
        });
        binding.bottomBar.setOnRedoClickListener(v -> {
            richTextService.redo();
        });
    }

    private void configureClickListeners(NoteEntity noteEntity) {
        binding.bottomBar.setOnColorClickListener(v -> {
            // The picker receives only the note id, so the current edits are saved first and the
            // picker opens from the save's success callback.
            saveNote(() -> BottomSheetDialogColorPicker.show(getSupportFragmentManager(), noteEntity.id, false), false);
        });

        binding.bottomBar.setOnQuickAddClickListener(v -> {
            showAddMoreDialog(noteEntity);
        });

        binding.bottomBar.setOnMoreClickListener(v -> {
            showMoreOptionsDialog(noteEntity);
        });

        binding.toolbar.setOnArchiveClickListener(v -> {
            // The save reports back on its worker thread; the dialog needs the UI thread.
            saveNote(() -> runOnUiThread(() -> handleArchive(noteEntity)), false);
        });

        binding.reminderPill.setOnReminderClickListener(v -> {
            handleReminder(noteEntity);
        });

        binding.reminderPill.setOnDeleteClickListener(v -> {
            removeReminder(noteEntity);
        });

        binding.toolbar.setOnReminderClickListener(v -> {
            handleReminder(noteEntity);
        });
    }

    private void removeReminder(NoteEntity noteEntity) {
        noteEditorViewModel.removeReminder(noteEntity.id);
    }

    private void handleReminder(NoteEntity noteEntity) {
        // Saving first means the reminder flow works on a stored note that already includes the
        // current edits.
        saveNote(() -> ReminderHelper.handleReminder(this, noteEntity.id), false);
    }

    private void showMoreOptionsDialog(NoteEntity noteEntity) {
        // The completion callback runs when the sheet reports its change. The screen then leaves
        // through the same after-call or forced-backup save as the toolbar exit.
        saveNote(() -> BottomSheetDialogMoreOptions.show(getSupportFragmentManager(), noteEntity.id, () -> {
            // The sheet has toggled the stored flag; the live note may not have that row yet.
            noteEditorViewModel.getNoteLiveData().getValue().archived = !noteEntity.archived;
            if (getIntent().getBooleanExtra(EXTRA_NOTE_FROM_AFTER_CALL, false)) {
                saveNote(this::startBackupServiceAndFinish, false);
            } else {
                saveNote(this::finish, true);
            }
        }), false);
    }

    /**
     * The sheet is told whether the checklist is empty and whether the sketch is blank. The
     * current edits are saved before it opens.
     */
    private void showAddMoreDialog(NoteEntity noteEntity) {
        saveNote(
                () -> BottomSheetDialogAddMore.show(
                        getSupportFragmentManager(),
                        noteEntity.id,
                        checkListEditorAdapter.getCheckList().isEmpty(),
                        noteEntity.sketch.isBlank(),
                        addMoreType -> handleAddition(addMoreType, noteEntity),
                        cameraDelegate,
                        galleryDelegate
                ), false
        );
    }

    private void handleAddition(BottomSheetDialogAddMore.AddMoreType addMoreType, NoteEntity noteEntity) {
        // Only AUDIO, DRAW and CHECKLIST act here; any other value does nothing.
        switch (addMoreType) {
            case AUDIO:
                showRecording();
                break;
            case DRAW:
                startActivity(SketchActivity.createIntent(this, noteEntity.id));
                break;
            case CHECKLIST:
                initChecklist(noteEntity);
                break;
        }
    }

    private void initChecklist(NoteEntity noteEntity) {
        // The checklist section is added only once. A blank item is appended so there is a row to
        // type into, and the list scrolls to the last position, which now belongs to the
        // checklist. For example, with six items before it and one new row, the count is seven and
        // it scrolls to position six.
        if (!concatAdapter.getAdapters().contains(checkListEditorAdapter)) {
            checkListEditorAdapter.setNoteEntity(noteEntity.appendChecklistItem());
            concatAdapter.addAdapter(checkListEditorAdapter);
            binding.contentList.scrollToPosition(concatAdapter.getItemCount() - 1);
        }
    }

    private void handleArchive(NoteEntity noteEntity) {
        // Both dialogs confirm the same toggle; only the prompt differs by the current archived
        // flag.
        if (noteEntity.archived) {
            ConfirmationDialogFactory.showUnarchiveConfirmationDialog(
                    this,
                    () -> noteEditorViewModel.toggleArchiveNote(noteEntity.id)
            );
        } else {
            ConfirmationDialogFactory.showArchiveConfirmationDialog(
                    this,
                    () -> noteEditorViewModel.toggleArchiveNote(noteEntity.id)
            );
        }
    }

    private void recordAudio(int noteEntityId) {
        try {
            // The view model names the file, and getFileStreamPath resolves that name inside the
            // app's private files directory. Any exception during creation or start shows the
            // error snackbar, and the timer starts only after startRecording returns.
            String outputFilePath = noteEditorViewModel.createAudioFile(noteEntityId);
            File outputFile = getFileStreamPath(outputFilePath);

            recorderDelegate = new AudioAACRecorderDelegate();
            recorderDelegate.startRecording(outputFile);
            binding.recording.startTimer();
        } catch (Exception e) {
            showError();
        }
    }

    private void stopRecordingAudio(int noteEntityId) {
        // The widget is hidden even when no recorder is running.
        binding.recording.hide();
        if (recorderDelegate != null) {
            // The output file name is read before the recorder is stopped and dropped, and is
            // attached once the typed text is saved. The null check covers a stop with no
            // recording running, for example after recordAudio failed before assignment.
            String outputFileName = recorderDelegate.getOutputFileName();
            recorderDelegate.stopRecording();
            recorderDelegate = null;
            saveNote(() -> noteEditorViewModel.saveAudioFile(outputFileName, noteEntityId), false);
        }
    }

    private void configureNoteInfo(NoteEntity noteEntity) {
        // The note's colour becomes a single-state tint on the editor background.
        ColorStateList colorStateList = ColorStateList.valueOf(noteEntity.color);
        binding.noteEditorContainer.setBackgroundTintList(colorStateList);

        // The after-call title fills in only while the stored title is blank. For example, a new
        // note with a blank title and extra "Call" shows "Call"; once a non-blank title is stored,
        // it wins.
        if (noteEntity.title.isBlank() && getIntent().getStringExtra(EXTRA_NOTE_TITLE) != null) {
            binding.addTitle.setText(getIntent().getStringExtra(EXTRA_NOTE_TITLE));
        } else {
            binding.addTitle.setText(noteEntity.title);
        }

        binding.toolbar.setPinState(noteEntity.isPinned);
        binding.toolbar.setArchiveState(noteEntity.archived);
        binding.bottomBar.setTimestamp(noteEntity.updatedAt);
        // A reminder value of 0 means no reminder. The toolbar shows it as off and the pill is
        // hidden; any other value is shown in the pill.
        binding.toolbar.setReminderState(noteEntity.reminder != 0L);
        binding.reminderPill.setVisibility(noteEntity.reminder == 0L ? View.GONE : View.VISIBLE);
        if (noteEntity.reminder != 0L) {
            binding.reminderPill.setReminderValue(noteEntity.reminder);
        }
    }

    private void configurePhotoStripe(NoteEntity noteEntity) {
        // Tapping a photo opens the gallery for this note at the tapped position.
        photoStripeAdapter.setOnPhotoSelectedListener(position -> startActivity(GalleryActivity.createIntent(this, noteEntity.id, position)));
        photoStripeAdapter.setNoteEntity(noteEntity);
    }

    private void configureTextUI(NoteEntity noteEntity) {
        binding.bottomBar.setOnContentFormattingClickListener(v -> showTextStyling());
        binding.dictate.setOnClickListener(v -> startSpeechToText());
        // Losing text focus closes the styling toolbar and brings back the bottom bar.
        textAdapter.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hideTextStyling();
            }
        });

        textAdapter.setContent(noteEntity.content);
    }

    private void startSpeechToText() {
        // Focus is cleared first so the keyboard closes before the dictation widget appears. The
        // helper reports start, final result, partial results and errors through the four
        // callbacks.
        clearFocus();
        SpeechToTextHelper.startSpeechToText(
                this,
                this::onSpeechToTextStart,
                this::onSpeechToTextResult,
                this::onPartialSpeechToTextResult,
                this::onSpeechToTextError
        );
    }

    private void onPartialSpeechToTextResult(List<String> result) {
        binding.recording.setPartialText(result);
    }

    private void onSpeechToTextError(Throwable throwable) {
        showError();
    }

    private void onSpeechToTextStart() {
        binding.recording.showSpeechToTextWidget(
                v -> BottomSheetDialogLocale.show(getSupportFragmentManager())
        );
    }

    private void onSpeechToTextResult(String result) {
        // The widget is hidden only while it is in dictation mode. The recognised text is appended
        // to the body either way.
        if (binding.recording.getType() == WidgetRecording.Type.SPEECH_TO_TEXT) {
            binding.recording.hide();
        }
        textAdapter.appendContent(result);
    }

    private void configureChecklistUI(NoteEntity noteEntity) {
        // The stored note can arrive again without the unsaved row that initChecklist added; it
        // keeps that row while the section is on screen.
        if (noteEntity.checkListItems.isEmpty() && concatAdapter.getAdapters().contains(checkListEditorAdapter)) {
            noteEntity.appendChecklistItem();
        }
        checkListEditorAdapter.setNoteEntity(noteEntity);

        // The section is added only when the note has checklist items. Otherwise it stays off
        // screen until initChecklist adds it.
        if (!noteEntity.checkListItems.isEmpty()) {
            concatAdapter.addAdapter(checkListEditorAdapter);
        }

        // When a deletion leaves the checklist with no non-blank items, its whole section is removed
        // from the list.
        checkListEditorAdapter.setOnCapacityChangeListener(isEmpty -> {
            if (isEmpty) {
                concatAdapter.removeAdapter(checkListEditorAdapter);
            }
        });
    }

    private void configureSketchUI(NoteEntity noteEntity) {
        sketchEditorPreviewAdapter.setSketch(noteEntity.sketch);
        // Saves the current edits before opening the sketch editor for this note id.
        sketchEditorPreviewAdapter.setOnSketchClickListener(v -> saveNote(() -> startActivity(SketchActivity.createIntent(this, noteEntity.id)), false));
    }

    private void configureAudioUI(NoteEntity noteEntity) {
        binding.recording.setOnRecordingListener(() -> recordAudio(noteEntity.id));
        // The widget has one stop listener for both modes: in dictation it stops speech-to-text,
        // otherwise it ends and saves the audio recording.
        binding.recording.setOnStopListener(() -> {
            if (binding.recording.getType() == WidgetRecording.Type.SPEECH_TO_TEXT) {
                SpeechToTextHelper.stopSpeechToText(() -> binding.recording.hide());
            } else {
                stopRecordingAudio(noteEntity.id);
            }
        });

        audioListAdapter.setAudioPaths(noteEntity.audio);
        // Deleting a clip needs confirmation in a dialog. The view model removes it by note id and
        // path.
        audioListAdapter.setOnDeleteListener(audioFilePath -> ConfirmationDialogFactory.showAudioDeleteConfirmationDialog(
                this,
                () -> noteEditorViewModel.deleteAudioFile(noteEntity.id, audioFilePath)
        ));
        audioListAdapter.setOnShareListener(audioFilePath -> ShareHelper.shareAudio(this, audioFilePath));
    }

    private void hideTextStyling() {
        // Restores the bottom bar in place of both toolbar areas.
        binding.rteToolbarTop.setVisibility(View.GONE);
        binding.toolbarPlacement.setVisibility(View.GONE);
        binding.bottomBar.setVisibility(View.VISIBLE);

        textStylingVisible = false;
    }

    private void showTextStyling() {
        // Body focus is requested first, because the formatting toolbar acts on the focused rich
        // text field.
        textAdapter.requestFocus();

        // show text styling on the next frame
        binding.bottomBar.post(() -> {
            binding.toolbarPlacement.setVisibility(View.VISIBLE);
            binding.rteToolbarTop.setVisibility(View.VISIBLE);
            richTextService.getRichTextManager()
                    .setToolbarVisibility(RTManager.ToolbarVisibility.SHOW);

            binding.bottomBar.setVisibility(View.GONE);

            // Set only once the posted runnable runs. A back press before then is treated as if
            // styling were still hidden.
            textStylingVisible = true;
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the rich text manager keep its state. The same bundle reaches
        // richTextService.onCreate when the activity is recreated.
        richTextService.onSaveInstanceState(outState);
    }

    /**
     * Reads the title, HTML body and checklist at the moment of the call, so later edits are not
     * included. onSuccess may be null, as in onPause. forceBackup is true only for exits outside
     * after-call sessions.
     */
    private void saveNote(Runnable onSuccess, boolean forceBackup) {
        noteEditorViewModel.saveNote(
                binding.addTitle.getText().toString(),
                textAdapter.getHtmlText(),
                checkListEditorAdapter.getCheckList(),
                onSuccess,
                null,
                forceBackup
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Any exception from shutting down Speech is swallowed, so the remaining cleanup still
            // runs.
            Speech.getInstance().shutdown();
            // failures during Speech shutdown are ignored
        } catch (Exception ignored) {
        }

        // Releases the rich text service and the audio list adapter. The binding is then cleared,
        // and the interaction flag set by every createIntent factory is reset.
        richTextService.onDestroy();
        audioListAdapter.dispose();
        binding = null;
        backupPreferencesService.setUserInteractionOngoing(false);
    }

    private void showError() {
        Snackbar.make(binding.getRoot(), R.string.error, Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When PinLockHelper asks for it, the PIN entry screen is started over this one and told
        // which screen it is covering.
        if (PinLockHelper.showPinDialog(this)) {
            Intent intent = new Intent(this, PinEntryActivity.class);
            intent.putExtra("LOCKED_ACTIVITY_NAME", "NoteEditorActivity");
            startActivity(intent);
        }
    }

    /**
     * Used only by exits from after-call sessions, in place of a forced backup on the save.
     */
    private void startBackupServiceAndFinish() {
        noteEditorViewModel.startBackupService();
        finish();
    }

    //region getters
    public ActivityNoteEditorBinding getBinding() {
        return binding;
    }

    public RichTextAdapter getTextAdapter() {
        return textAdapter;
    }

    public WidgetChecklistEditorAdapter getCheckListEditorAdapter() {
        return checkListEditorAdapter;
    }
    //endregion getters
}
