/*
 * Wraps a single WidgetChecklistEditor in a one-row adapter. It binds the note, the service and
 * the capacity callback into the editor, and keeps a weak link to the last bound editor so that
 * undo, redo, reading the list and clearing focus can be forwarded to it.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.checklist.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.ChecklistItem;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.services.RichTextService;

public class WidgetChecklistEditorAdapter extends RecyclerView.Adapter<WidgetChecklistEditorViewHolder> {
    /**
     * Weak, so that a detached editor held nowhere else can be collected; every forwarding method
     * checks it for null first.
     */
    private WeakReference<WidgetChecklistEditor> widgetChecklistEditor;
    private final RichTextService richTextService;
    private WidgetChecklistEditor.OnCapacityChangeListener onCapacityChangeListener;
    private NoteEntity noteEntity;

    public WidgetChecklistEditorAdapter(RichTextService richTextService) {
        this.richTextService = richTextService;
    }

    public void setOnCapacityChangeListener(WidgetChecklistEditor.OnCapacityChangeListener onCapacityChangeListener) {
        this.onCapacityChangeListener = onCapacityChangeListener;
    }

    /**
     * The notify causes a rebind, and setNote then reloads the editor's items from this note.
     */
    public void setNoteEntity(NoteEntity noteEntity) {
        this.noteEntity = noteEntity;
        notifyDataSetChanged();
    }

    @Override
    public WidgetChecklistEditorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_widget_checklist_editor, parent, false);
        return new WidgetChecklistEditorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WidgetChecklistEditorViewHolder holder, int position) {
        // Replaced on every bind, so forwarding always targets the most recently bound editor.
        this.widgetChecklistEditor = new WeakReference<>(holder.widgetChecklistEditor);
        holder.widgetChecklistEditor.setRichTextService(richTextService);
        holder.widgetChecklistEditor.setNote(noteEntity);
        // The lambda reads the field when it fires, so a listener set after binding is still used,
        // and a null one is skipped.
        holder.widgetChecklistEditor.setOnCapacityChangeListener(isEmpty -> {
            if (onCapacityChangeListener != null) {
                onCapacityChangeListener.onCapacityChange(isEmpty);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until a note is set, then exactly one.
        return noteEntity == null ? 0 : 1;
    }

    public void undo() {
        if (widgetChecklistEditor != null && widgetChecklistEditor.get() != null) {
            widgetChecklistEditor.get().undo();
        }
    }

    public void redo() {
        if (widgetChecklistEditor != null && widgetChecklistEditor.get() != null) {
            widgetChecklistEditor.get().redo();
        }
    }

    /**
     * Returns a new empty list when no editor is reachable; otherwise it returns the editor's
     * non-blank items.
     */
    public ArrayList<ChecklistItem> getCheckList() {
        if (widgetChecklistEditor != null && widgetChecklistEditor.get() != null) {
            return widgetChecklistEditor.get().getCheckList();
        }
        return new ArrayList<>();
    }

    public void clearFocus() {
        if (widgetChecklistEditor != null && widgetChecklistEditor.get() != null) {
            widgetChecklistEditor.get().clearFocus();
        }
    }
}
