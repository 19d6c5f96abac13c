/*
 * Holds the current search query in a LiveData that starts as an empty string. setSearchQuery uses
 * setValue, so it must be called on the main thread.
 */
package notes.notebook.todolist.notepad.checklist.services;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class SearchService {
    private final MutableLiveData<String> searchQuery = new MutableLiveData<>("");

    public SearchService() {
    }

    public void setSearchQuery(String query) {
        searchQuery.setValue(query);
    }

    public LiveData<String> getSearchQueryLiveData() {
        return searchQuery;
    }
}
