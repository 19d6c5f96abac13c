package notes.notebook.todolist.notepad.checklist.services;

import android.content.Context;
import android.content.SharedPreferences;

import notes.notebook.todolist.notepad.checklist.R;

/**
 * The colour every new note gets, kept in the "preferences" file. Until one is chosen it is the
 * first colour of the note palette.
 */
public class ColorService {

    private static final String KEY_NOTE_COLOR = "key_note_color";

    private final SharedPreferences sharedPreferences;
    private final int paletteDefaultColor;

    public ColorService(Context context) {
        this.sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        this.paletteDefaultColor = context.getResources().getIntArray(R.array.note_background_colors)[0];
    }

    public int getNoteColor() {
        return sharedPreferences.getInt(KEY_NOTE_COLOR, paletteDefaultColor);
    }

    public void setDefaultNoteColor(int color) {
        sharedPreferences.edit().putInt(KEY_NOTE_COLOR, color).apply();
    }

    public void resetDefaultNoteColor() {
        sharedPreferences.edit().remove(KEY_NOTE_COLOR).apply();
    }
}
