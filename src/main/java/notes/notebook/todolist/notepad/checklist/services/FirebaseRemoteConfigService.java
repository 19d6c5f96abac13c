package notes.notebook.todolist.notepad.checklist.services;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import notes.notebook.todolist.notepad.checklist.R;

import timber.log.Timber;

/**
 * Fetches Remote Config and applies its values: the default note colour and the default notes
 * layout. The defaults in xml/remote_config_defaults are neutral (an empty colour, layout 0), so
 * nothing the user chose changes unless the remote side sets a value.
 */
public class FirebaseRemoteConfigService {

    private static final String KEY_DEFAULT_NOTE_COLOR = "default_note_color";
    private static final String KEY_DEFAULT_NOTES_VIEW = "default_notes_view";

    private final ColorService colorService;
    private final NotesViewService notesViewService;

    public FirebaseRemoteConfigService(ColorService colorService, NotesViewService notesViewService) {
        this.colorService = colorService;
        this.notesViewService = notesViewService;
    }

    /**
     * Fire-and-forget. The values are applied in the completion listener, on the main thread.
     */
    public void fetchAndActivate(Context context) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Timber.w(task.getException(), "Remote config fetch failed");
            }
            apply(remoteConfig);
        });
    }

    private void apply(FirebaseRemoteConfig remoteConfig) {
        // A colour like "#FFF8E1"; a malformed value from the server is ignored.
        String noteColor = remoteConfig.getString(KEY_DEFAULT_NOTE_COLOR);
        if (!TextUtils.isEmpty(noteColor)) {
            try {
                colorService.setDefaultNoteColor(Color.parseColor(noteColor));
            } catch (IllegalArgumentException e) {
                Timber.w(e, "Bad remote note colour %s", noteColor);
            }
        }
        long notesView = remoteConfig.getLong(KEY_DEFAULT_NOTES_VIEW);
        if (notesView == NotesViewService.VIEW_LIST || notesView == NotesViewService.VIEW_STAGGERED) {
            notesViewService.setNotesViewType(notesView);
            notesViewService.setNotesViewLiveDataValue(notesView);
        }
    }
}
