/*
 * Keeps an undo/redo history of a checklist as a list of deep-copied snapshots plus an index into
 * it. snapshot records a new state unless it equals the current one. undo and redo move the index
 * and hand back copies of the selected state. Every change logs the whole history through Timber.
 */
package notes.notebook.todolist.notepad.checklist.util.delegates;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import notes.notebook.todolist.notepad.checklist.data.db.entities.ChecklistItem;

import timber.log.Timber;

public class ChecklistUndoRedoDelegate {
    private static final String TAG = "UndoRedoManager";
    /**
     * Each entry holds its own copies of the caller's items, so later edits to the caller's list
     * never alter the history.
     */
    private final ArrayList<ArrayList<ChecklistItem>> snapshots = new ArrayList<>();
    /**
     * Shares its item objects with snapshots[currentIndex]. An index of -1 means no snapshot has
     * been taken yet.
     */
    private ArrayList<ChecklistItem> current = new ArrayList<>();
    private int currentIndex = -1;

    public ChecklistUndoRedoDelegate() {
    }

    /**
     * List.equals compares element by element through ChecklistItem.equals, so an unchanged list
     * is not recorded twice. The history is never cut. For example, with [A, B, C], undo moves to
     * B; a new snapshot D then gives [A, B, C, D] at index 3, and the next undo returns C.
     */
    public void snapshot(List<ChecklistItem> itemList) {
        if (current.equals(itemList)) {
            Timber.tag(TAG).d("Skipping snapshot");
            printState();
            return;
        }

        Timber.tag(TAG).d("Snapshotting");
        var snapshot = new ArrayList<ChecklistItem>();
        for (ChecklistItem item : itemList) {
            snapshot.add(item.copy());
        }
        snapshots.add(snapshot);
        currentIndex = snapshots.size() - 1;
        current = new ArrayList<>(snapshots.get(currentIndex));
        printState();
    }

    public ArrayList<ChecklistItem> undo() {
        // At index 0, or before any snapshot, nothing changes, and the unchanged current list is
        // returned (empty at first). The caller gets copies of the items, so editing them changes
        // neither the history nor current, and the edit's snapshot is recorded.
        if (currentIndex > 0) {
            currentIndex--;
            current = new ArrayList<>(snapshots.get(currentIndex));
            Timber.tag(TAG).d("Undoing");
            printState();
        }
        return current.stream().map(ChecklistItem::copy).collect(Collectors.toCollection(ArrayList::new));
    }

    public ArrayList<ChecklistItem> redo() {
        // At the newest snapshot this is a no-op that returns current, copied as in undo.
        if (currentIndex < snapshots.size() - 1) {
            currentIndex += 1;
            current = new ArrayList<>(snapshots.get(currentIndex));
            Timber.tag(TAG).d("Redoing");
            printState();
        }
        return current.stream().map(ChecklistItem::copy).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Public, and called after every change. It logs every snapshot in full, so its cost grows
     * with the length of the history.
     */
    public void printState() {
        Timber.tag(TAG).d("------------>");
        Timber.tag(TAG).d("currentIndex: %d", currentIndex);
        Timber.tag(TAG).d("snapshots: %d", snapshots.size());
        Timber.tag(TAG).d("#############");
        for (int i = 0; i < snapshots.size(); i++) {
            var snapshot = snapshots.get(i);
            Timber.tag(TAG).d("snapshot: %d", i);
            Timber.tag(TAG).d(snapshotToString(snapshot));
        }
        Timber.tag(TAG).d("#############");

        Timber.tag(TAG).d("current: %s", snapshotToString(current));
        Timber.tag(TAG).d("<-------------");
    }

    private String snapshotToString(ArrayList<ChecklistItem> snapshot) {
        var sb = new StringBuilder();
        sb.append("[\n");
        for (ChecklistItem item : snapshot) {
            sb.append(item.toString());
            sb.append("\n");
        }
        sb.append("]");
        return sb.toString();
    }
}
