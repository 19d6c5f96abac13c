package notes.notebook.todolist.notepad.checklist.ui.home;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;

/**
 * Rows are the same note when their ids match, and look the same when contentEquals holds, which
 * ignores the sync bookkeeping (revisionId, guid, modified).
 */
public class NoteDiffCallback extends DiffUtil.Callback {

    private final List<NoteEntity> oldList;
    private final List<NoteEntity> newList;

    public NoteDiffCallback(List<NoteEntity> oldList, List<NoteEntity> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).id == newList.get(newItemPosition).id;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).contentEquals(newList.get(newItemPosition));
    }
}
