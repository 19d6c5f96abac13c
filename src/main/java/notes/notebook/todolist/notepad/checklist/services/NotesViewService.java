/*
 * Keeps the chosen notes layout, list or staggered, in shared preferences and also offers a
 * LiveData for layout changes; the stored preference and the LiveData are not linked, so callers
 * set each one separately.
 */
package notes.notebook.todolist.notepad.checklist.services;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

public class NotesViewService {

    public static final long VIEW_LIST = 1;
    public static final long VIEW_STAGGERED = 2;
    private static final String KEY_VIEW_TYPE = "key_view_type";

    private final MutableLiveData<Long> notesViewLiveData = new MutableLiveData<>();
    private final SharedPreferences sharedPreferences;

    public NotesViewService(Context context) {
        this.sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public void setNotesViewType(long value) {
        // apply() writes the preference in the background without reporting success.
        sharedPreferences.edit().putLong(KEY_VIEW_TYPE, value).apply();
    }

    public long getNotesViewType() {
        // Returns VIEW_STAGGERED when no layout has been stored yet.
        return sharedPreferences.getLong(KEY_VIEW_TYPE, VIEW_STAGGERED);
    }

    public void setNotesViewLiveDataValue(long value) {
        notesViewLiveData.setValue(value);
    }

    public MutableLiveData<Long> getNotesViewLiveData() {
        return notesViewLiveData;
    }
}
