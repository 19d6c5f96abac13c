/*
 * Home list model: the current search text, sort type and filter from the shared services are
 * merged into one QueryConfig, and the notes service turns it into a LiveData of matching notes. A
 * note count is derived from that list. Sort and filter changes are written back to the
 * sort-and-filter service. List actions go to the notes service, and bulk delete and archive
 * signal completion through actionDone.
 */
package notes.notebook.todolist.notepad.checklist.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.jvm.functions.Function1;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.data.models.Filter;
import notes.notebook.todolist.notepad.checklist.data.models.QueryConfig;
import notes.notebook.todolist.notepad.checklist.data.models.SortType;
import notes.notebook.todolist.notepad.checklist.services.NotesService;
import notes.notebook.todolist.notepad.checklist.services.SearchService;
import notes.notebook.todolist.notepad.checklist.services.SortAndFilterService;

public class HomeViewModel extends ViewModel {
    private final NotesService notesService;
    private final SearchService searchService = App.getInstance().getContainer().searchService;
    private final SortAndFilterService sortAndFilterService;
    /**
     * Gets a fresh QueryConfig whenever any of its three sources changes. It only follows those
     * sources while it is itself observed, which happens through aggregatedNotes.
     */
    private final MediatorLiveData<QueryConfig> queryConfigMediatorLiveData;
    /**
     * 聚合数据，列表基于此观察数据进行展示
     */
    private final LiveData<List<NoteEntity>> aggregatedNotes;
    /**
     * 操作完成后，发送消息。
     */
    private final MutableLiveData<Void> actionDone;

    {
        notesService = App.getInstance().getContainer().notesService;
        sortAndFilterService = App.getInstance().getContainer().sortAndFilterService;
        queryConfigMediatorLiveData = new MediatorLiveData<>();
        // switchMap drops the previous search LiveData each time a new config arrives, so only the
        // latest query's result reaches observers.
        aggregatedNotes = Transformations.switchMap(queryConfigMediatorLiveData, new Function1<QueryConfig, LiveData<List<NoteEntity>>>() {
            @Override
            public LiveData<List<NoteEntity>> invoke(QueryConfig p) {
                return notesService.searchNotes(p);
            }
        });
        // Java allows this block to assign the final field declared further down. A null list
        // counts as 0; five notes give 5.
        noteCount = Transformations.map(aggregatedNotes, new Function1<List<NoteEntity>, Integer>() {
            @Override
            public Integer invoke(List<NoteEntity> p) {
                return p == null ? 0 : p.size();
            }
        });
        actionDone = new MutableLiveData<>();
        // Each observer rebuilds the whole config from the value that changed plus the current
        // values of the other two sources, which stay null until set. On activation, each source
        // that already holds a value fires once, so several configs can arrive in a row and each
        // starts a new search.
        queryConfigMediatorLiveData.addSource(searchService.getSearchQueryLiveData(), new Observer<String>() {
            @Override
            public void onChanged(String searchQuery) {
                queryConfigMediatorLiveData.setValue(new QueryConfig(sortAndFilterService.getSortLiveData().getValue(),
                        sortAndFilterService.getFilterLiveData().getValue(),
                        searchQuery));
            }
        });
        queryConfigMediatorLiveData.addSource(sortAndFilterService.getSortLiveData(), new Observer<SortType>() {
            @Override
            public void onChanged(SortType type) {
                queryConfigMediatorLiveData.setValue(new QueryConfig(type,
                        sortAndFilterService.getFilterLiveData().getValue(),
                        searchService.getSearchQueryLiveData().getValue()));
            }
        });
        queryConfigMediatorLiveData.addSource(sortAndFilterService.getFilterLiveData(), new Observer<Filter>() {
            @Override
            public void onChanged(Filter filter) {
                queryConfigMediatorLiveData.setValue(new QueryConfig(sortAndFilterService.getSortLiveData().getValue(),
                        filter,
                        searchService.getSearchQueryLiveData().getValue()));
            }
        });
    }

    /**
     * 当前列表中笔记的数量
     */
    public LiveData<Integer> getNoteCount() {
        return noteCount;
    }

    public LiveData<List<NoteEntity>> getNotesLiveData() {
        return aggregatedNotes;
    }

    public LiveData<Void> getActionDoneLiveData() {
        return actionDone;
    }

    public LiveData<SortType> getSortTypeLiveData() {
        return sortAndFilterService.getSortLiveData();
    }

    public LiveData<Filter> getFilterTypeLiveData() {
        return sortAndFilterService.getFilterLiveData();
    }

    /**
     * postValue can be called from any thread and delivers on the main thread. Posts made before
     * delivery collapse into one, and observers receive null.
     */
    public void postActionDone() {
        actionDone.postValue(null);
    }

    public void setFilter(Filter filter) {
        sortAndFilterService.setFilter(filter);
    }

    public void setSort(SortType sort) {
        sortAndFilterService.setSortData(sort);
    }

    /**
     * 笔记的数量
     */
    private final LiveData<Integer> noteCount;

    public void pin(NoteEntity noteEntity) {
        // The note's current pinned flag is sent, so the service gets the state as it was before
        // the change.
        notesService.pin(noteEntity.id, noteEntity.isPinned, true);
    }

    public void pin(ArrayList<NoteEntity> selection) {
        // An empty selection does nothing; otherwise only the first selected note is passed on.
        if (!selection.isEmpty()) {
            pin(selection.get(0));
        }
    }

    public void deleteMultipleNotes(ArrayList<NoteEntity> selection) {
        // The callback posts actionDone when the service reports completion.
        notesService.deleteMultiple(aVoid -> actionDone.postValue(null), null, selection);
    }

    public void deleteNote(int noteId) {
        // No callback is given, so unlike the bulk delete this does not post actionDone.
        notesService.deleteNote(noteId, null, null, true);
    }

    public Filter getSelectedFilter() {
        // Reads the current value without observing it; this is null while the service holds none.
        return sortAndFilterService.getFilterLiveData().getValue();
    }

    public SortType getSelectedSort() {
        return sortAndFilterService.getSortLiveData().getValue();
    }

    public void archiveMultipleNotes(ArrayList<NoteEntity> selection) {
        // Notes are reduced to their ids in selection order, and completion posts actionDone as in
        // the bulk delete.
        notesService.toggleArchiveNotes(aVoid -> actionDone.postValue(null), null, selection.stream().map(e -> e.id).collect(Collectors.toList()));
    }

    public void toggleArchiveNote(int noteId) {
        notesService.toggleArchiveNote(null, null, noteId);
    }
}
