/*
 * Holds the current sort type and filter as LiveData for observers. The filter starts as the ALL
 * type, while the sort LiveData comes from the caller, so its initial value and any other holders
 * come from outside.
 */
package notes.notebook.todolist.notepad.checklist.services;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import notes.notebook.todolist.notepad.checklist.data.models.Filter;
import notes.notebook.todolist.notepad.checklist.data.models.FilterType;
import notes.notebook.todolist.notepad.checklist.data.models.SortType;

public class SortAndFilterService {

    private final MutableLiveData<Filter> filterLiveData = new MutableLiveData<>(Filter.Factory.type(FilterType.ALL));
    private final MutableLiveData<SortType> sortLiveData;

    public SortAndFilterService(MutableLiveData<SortType> sortData) {
        this.sortLiveData = sortData;
    }

    /**
     * setValue must run on the main thread. The new value also reaches anyone else who holds the
     * passed-in MutableLiveData.
     */
    public void setSortData(SortType sortData) {
        this.sortLiveData.setValue(sortData);
    }

    public void setFilter(Filter filter) {
        this.filterLiveData.setValue(filter);
    }

    public LiveData<SortType> getSortLiveData() {
        return sortLiveData;
    }

    public LiveData<Filter> getFilterLiveData() {
        return filterLiveData;
    }
}
