/*
 * Bundles a sort order, a filter and a search string into one immutable holder of query settings.
 */
package notes.notebook.todolist.notepad.checklist.data.models;

public class QueryConfig {
    public final SortType sortType;
    public final Filter filter;
    public final String searchQuery;

    public QueryConfig(SortType sortType, Filter filter, String searchQuery) {
        this.sortType = sortType;
        this.filter = filter;
        this.searchQuery = searchQuery;
    }
}
