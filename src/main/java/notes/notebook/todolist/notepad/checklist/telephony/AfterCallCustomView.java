/*
 * Supplies the custom view for the Calldorado after-call screen. getRootView applies the saved
 * locale and inflates the toolbar layout. It wires clicks to save the typed text as a note, record
 * audio, open a new checklist in the editor, open the main screen or focus the text field, and it
 * increments the call counter. Actions that need the hosting Activity find it lazily through
 * getActivity, which caches it in mActivity. After a note or recording is saved,
 * startBackupServiceAndFinish starts a backup if the toggle is on and closes the host.
 */
package notes.notebook.todolist.notepad.checklist.telephony;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.calldorado.ui.views.custom.CalldoradoCustomView;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteType;
import notes.notebook.todolist.notepad.checklist.databinding.ToolbarAftercallBinding;
import notes.notebook.todolist.notepad.checklist.services.BackupPreferencesService;
import notes.notebook.todolist.notepad.checklist.services.ColorService;
import notes.notebook.todolist.notepad.checklist.services.NotesService;
import notes.notebook.todolist.notepad.checklist.ui.editor.NoteEditorActivity;
import notes.notebook.todolist.notepad.checklist.ui.language.LocaleHelper;
import notes.notebook.todolist.notepad.checklist.ui.main.MainActivity;
import notes.notebook.todolist.notepad.checklist.ui.widgets.recording.DialogFragmentRecording;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.UacCounter;
import notes.notebook.todolist.notepad.checklist.util.helpers.CrashlyticsHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.DateHelper;

import timber.log.Timber;

public class AfterCallCustomView extends CalldoradoCustomView {

    private static final String TAG = AfterCallCustomView.class.getName();


    /**
     * Context given by the host; used for locale, strings, system services and the call counter.
     */
    private final Context context;

    private final NotesService notesService;
    private final ColorService colorService;
    private final BackupPreferencesService backupPreferencesService;
    /**
     * Host activity, null until getActivity finds one; each action that needs it returns silently
     * while it stays null.
     */
    private AppCompatActivity mActivity;
    /**
     * Set by getRootView; the click handlers and getActivity lookups read views from it.
     */
    private ToolbarAftercallBinding binding;
    private final LayoutInflater layoutInflater;

    public AfterCallCustomView(Context context) {
        super(context);
        this.context = context;
        notesService = App.getInstance().getContainer().notesService;
        colorService = App.getInstance().getContainer().colorService;
        backupPreferencesService = App.getInstance().getContainer().backupPreferencesService;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns at once if the host is already cached. Otherwise it unwraps base contexts, for
     * example a theme wrapper around the activity, until it meets an Activity. The first one found
     * is cast to AppCompatActivity, so the host must be one. If the chain ends without an
     * Activity, mActivity stays null.
     */
    public void getActivity(View rootView) {
        if (mActivity != null) {
            return;
        }

        if (rootView != null) {
            Context cx = rootView.getContext();
            while (cx instanceof ContextWrapper) {
                if (cx instanceof Activity) {
                    mActivity = (AppCompatActivity) cx;
                    return;
                }
                cx = ((ContextWrapper) cx).getBaseContext();
            }
        } else {
            // A null view is recorded to Crashlytics instead of being thrown.
            CrashlyticsHelper.logException(new NullPointerException("View is null"));
        }

    }

    @Override
    public View getRootView() {
        try {
            // The locale is applied before inflating so the layout's strings use the chosen
            // language; an empty locale leaves the current one.
            String lang = MainAppData.getInstance(context).getLocale();

            if (!TextUtils.isEmpty(lang)) {
                LocaleHelper.setApplicationLocale(context, lang);
            }

            // Inflated without attaching; the returned root is handed to the caller to place.
            binding = ToolbarAftercallBinding.inflate(layoutInflater, getRelativeViewGroup(), false);

            binding.saveIcon.setOnClickListener(v -> createNoteAndSave());
            binding.linkAudio.setOnClickListener(v -> startRecordingAudio());
            binding.linkTodo.setOnClickListener(v -> startChecklistNoteEditorActivity());
            binding.noteIcon.setOnClickListener(v -> startMainActivity());
            binding.background.setOnClickListener(v -> noteTextRequestFocus());

            // Every build of the root view adds one to the call counter.
            UacCounter uacCounter = UacCounter.getInstance(context);
            uacCounter.incrementCallCounter();

            return binding.getRoot();
        } catch (Exception e) {
            e.printStackTrace();
            return binding.getRoot();
        }
    }

    @Override
    public void executeOnPause() {
        Timber.d("executeOnPause()");
    }

    @Override
    public void executeOnResume() {
        Timber.tag(TAG).d("executeOnResume()");
    }

    @Override
    public void executeOnStop() {
        Timber.tag(TAG).d("executeOnStop()");
    }

    @Override
    public void executeOnDestroy() {
    }

    private void startRecordingAudio() {
        if (mActivity == null) {
            // The lookup starts from the parent of the inflated root, so it only succeeds once the
            // view has been attached; with no parent, getActivity logs the null view and mActivity
            // stays null.
            getActivity((View) binding.getRoot().getParent());
        }
        if (mActivity == null) {
            return;
        }

        // The recording dialog is given startBackupServiceAndFinish as its callback.
        DialogFragmentRecording.show(mActivity.getSupportFragmentManager(), this::startBackupServiceAndFinish);
    }

    private void createNoteAndSave() {

        // The title formats the current time in seconds, for example 12345 ms gives 12, through
        // DateHelper into the call_note_title string.
        NoteEntity noteEntity = new NoteEntity(
                colorService.getNoteColor(),
                binding.noteText.getText().toString(),
                context.getString(R.string.call_note_title, DateHelper.formatToCreatedAt(System.currentTimeMillis() / 1000))
        );
        noteEntity.revisionId = 0;
        noteEntity.modified = true;

        // On success the new note id is ignored and the backup and finish step runs; on failure
        // the error is only logged and the after-call screen stays open.
        notesService.createNew(noteEntity, noteId -> startBackupServiceAndFinish(), CrashlyticsHelper::logException);
    }

    private void startChecklistNoteEditorActivity() {
        if (mActivity == null) {
            getActivity((View) binding.getRoot().getParent());
        }
        if (mActivity == null) {
            return;
        }

        // The new checklist gets the same call-note title format as a note saved from text.
        Intent intent = NoteEditorActivity.createIntentNewNoteAfterCall(mActivity,
                NoteType.CHECKLIST,
                context.getString(R.string.call_note_title, DateHelper.formatToCreatedAt(System.currentTimeMillis() / 1000)),
                App.getInstance().getContainer().backupPreferencesService
        );
        // These flags start the screen in a new task, clear activities above it and keep it out of
        // recents; the host is then finished so the after-call screen closes behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                |
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    private void startMainActivity() {
        if (mActivity == null) {
            getActivity((View) binding.getRoot().getParent());
        }
        if (mActivity == null) {
            return;
        }


        Intent intent = new Intent(mActivity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                |
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * Both guards prevent a crash if a click comes before inflation; SHOW_IMPLICIT asks for the
     * soft keyboard on the note field.
     */
    private void noteTextRequestFocus() {
        if (context != null && binding != null) {
            binding.noteText.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(binding.noteText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The backup is started with true only when the backup toggle is on, and this does not depend
     * on finding the host. If no host is found, the method returns without finishing anything.
     */
    private void startBackupServiceAndFinish() {
        if (backupPreferencesService.getBackupToggleState()) {
            notesService.startBackupService(true);
        }
        if (mActivity == null) {
            getActivity((View) binding.getRoot().getParent());
        }
        if (mActivity == null) {
            return;
        }
        mActivity.finish();
    }


}
