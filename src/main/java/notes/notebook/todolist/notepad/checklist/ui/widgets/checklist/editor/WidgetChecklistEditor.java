/*
 * Edits a checklist as one RecyclerView built from four adapters: unchecked items, an add-item
 * row, a header with the checked count, and checked items. Checking or unchecking moves an item
 * between the two item adapters in a posted task and then refreshes the header count. Saves from
 * either item adapter and every list load record undo snapshots, and undo or redo reloads the
 * whole list. Long-press drags reorder items only within one item adapter.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.checklist.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.stream.Collectors;

import notes.notebook.todolist.notepad.checklist.data.db.entities.ChecklistItem;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.databinding.WidgetChecklistEditorBinding;
import notes.notebook.todolist.notepad.checklist.services.RichTextService;
import notes.notebook.todolist.notepad.checklist.ui.widgets.checklist.editor.create.NewChecklistItemAdapter;
import notes.notebook.todolist.notepad.checklist.ui.widgets.checklist.editor.item.ChecklistItemAdapter;
import notes.notebook.todolist.notepad.checklist.ui.widgets.checklist.editor.section.ChecklistSectionAdapter;
import notes.notebook.todolist.notepad.checklist.util.delegates.ChecklistUndoRedoDelegate;
import notes.notebook.todolist.notepad.checklist.util.helpers.KeyboardHelper;

import timber.log.Timber;

public class WidgetChecklistEditor extends FrameLayout {
    private final ChecklistUndoRedoDelegate checklistUndoRedoDelegate = new ChecklistUndoRedoDelegate();
    private final ChecklistItemAdapter checkedChecklistItemAdapter = new ChecklistItemAdapter();
    private final ChecklistItemAdapter uncheckedChecklistItemAdapter = new ChecklistItemAdapter();
    private final ChecklistSectionAdapter sectionAdapter = new ChecklistSectionAdapter();
    private final NewChecklistItemAdapter newChecklistItemAdapter = new NewChecklistItemAdapter();

    /**
     * The order sets screen position, and because checked items come last, handleSectionExpand can
     * drop and re-append that adapter without moving anything else.
     */
    private final ConcatAdapter concatAdapter = new ConcatAdapter(uncheckedChecklistItemAdapter,
            newChecklistItemAdapter, sectionAdapter, checkedChecklistItemAdapter);

    /**
     * Optional; after an unchecked item is deleted it is told whether the saved list is now empty.
     */
    private OnCapacityChangeListener onCapacityChangeListener;

    public WidgetChecklistEditor(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WidgetChecklistEditor(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WidgetChecklistEditor(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnCapacityChangeListener(OnCapacityChangeListener onCapacityChangeListener) {
        this.onCapacityChangeListener = onCapacityChangeListener;
    }

    public void setRichTextService(RichTextService richTextService) {
        checkedChecklistItemAdapter.setRichTextService(richTextService);
        uncheckedChecklistItemAdapter.setRichTextService(richTextService);
    }

    /**
     * Applies the note's color to the header and both item adapters, then loads its items, which
     * also records an undo snapshot.
     */
    public void setNote(NoteEntity noteEntity) {
        sectionAdapter.setColor(noteEntity.color);
        uncheckedChecklistItemAdapter.setColor(noteEntity.color);
        checkedChecklistItemAdapter.setColor(noteEntity.color);
        setCheckList(noteEntity.checkListItems);
    }

    /**
     * Splits by isChecked and keeps the order within each side; for example, [A unchecked, B
     * checked, C unchecked] gives unchecked [A, C], checked [B] and a header count of 1.
     */
    private void setCheckList(ArrayList<ChecklistItem> checkListItems) {
        sectionAdapter.setCheckedItems((int) checkListItems.stream().filter(item -> item.isChecked).count());
        uncheckedChecklistItemAdapter.setChecklistItems(checkListItems.stream().filter(item -> !item.isChecked).collect(Collectors.toList()));
        checkedChecklistItemAdapter.setChecklistItems(checkListItems.stream().filter(item -> item.isChecked).collect(Collectors.toList()));
        checklistUndoRedoDelegate.snapshot(checkListItems);
    }

    /**
     * Package-private and called by each constructor; it wires the drag helper and every adapter
     * callback to this view's handlers.
     */
    void init(Context context) {
        WidgetChecklistEditorBinding binding = WidgetChecklistEditorBinding.inflate(LayoutInflater.from(context), this, true);

        ItemTouchHelperCallback itemTouchHelperCallback = new ItemTouchHelperCallback();
        itemTouchHelperCallback.setItemTouchHelperListener(this::handleItemMove);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
        binding.recyclerView.setAdapter(concatAdapter);

        sectionAdapter.setOnSectionExpandClickListener(v -> handleSectionExpand());

        newChecklistItemAdapter.setOnClickListener(this::handleNewChecklistClick);
        uncheckedChecklistItemAdapter.setOnChecklistItemCheckedChangeListener(this::handleUncheckedItemsCheckChange);
        uncheckedChecklistItemAdapter.setOnItemInsertListener(this::handleUncheckedItemInsertion);
        uncheckedChecklistItemAdapter.setOnChecklistItemDeletedListener(this::handleUncheckedItemDeletion);
        checkedChecklistItemAdapter.setOnChecklistItemCheckedChangeListener(this::handleCheckedItemsCheckChange);
        checkedChecklistItemAdapter.setOnChecklistItemDeletedListener(this::handleCheckedItemDeletion);
        // Passed as a supplier, so the answer is computed from the checked count at the moment the
        // unchecked adapter asks.
        uncheckedChecklistItemAdapter.setLastChecklistItemDeletionStrategy(this::getStrategy);
        // Each save reported by either adapter records the current non-blank list for undo.
        checkedChecklistItemAdapter.setOnChecklistSavedListener(() -> snapshot());
        uncheckedChecklistItemAdapter.setOnChecklistSavedListener(() -> snapshot());
    }

    private void snapshot() {
        checklistUndoRedoDelegate.snapshot(getCheckList());
    }

    /**
     * Emptiness is judged by getCheckList, which drops blank items, so a list holding only blank
     * items reports true.
     */
    private void handleUncheckedItemDeletion(ChecklistItem item) {
        if (onCapacityChangeListener != null) {
            onCapacityChangeListener.onCapacityChange(getCheckList().isEmpty());
        }
    }

    /**
     * Returns DELETE when no checked items exist and RESET otherwise; with 2 checked items it
     * returns RESET.
     */
    private ChecklistItemAdapter.LastChecklistItemDeleteStrategy getStrategy() {
        return (checkedChecklistItemAdapter.getItemCount() == 0) ? ChecklistItemAdapter.LastChecklistItemDeleteStrategy.DELETE : ChecklistItemAdapter.LastChecklistItemDeleteStrategy.RESET;
    }

    /**
     * Posted so the new row is created after the current adapter callback returns rather than
     * inside it.
     */
    private void handleUncheckedItemInsertion() {
        post(uncheckedChecklistItemAdapter::createAndInsertNewChecklistItem);
    }

    /**
     * Reads the count straight from the checked adapter, so it assumes that adapter removed the
     * item before calling back.
     */
    private void handleCheckedItemDeletion(ChecklistItem item) {
        sectionAdapter.setCheckedItems(checkedChecklistItemAdapter.getItemCount());
    }

    /**
     * Collapses or expands the checked section; addAdapter appends, which is the same place
     * because that adapter was last.
     */
    private void handleSectionExpand() {
        if (concatAdapter.getAdapters().contains(checkedChecklistItemAdapter)) {
            concatAdapter.removeAdapter(checkedChecklistItemAdapter);
        } else {
            concatAdapter.addAdapter(checkedChecklistItemAdapter);
        }
    }

    /**
     * Posted so insertion happens after the click is handled, and the keyboard is requested only
     * after the new row exists.
     */
    private void handleNewChecklistClick(View v) {
        post(() -> {
            uncheckedChecklistItemAdapter.createAndInsertNewChecklistItem();
            KeyboardHelper.showKeyboard(WidgetChecklistEditor.this);
        });
    }

    /**
     * If the moved item was the last unchecked one, a blank item is added so the unchecked side is
     * never empty; 1 unchecked and 2 checked become 1 blank and 3 checked, with the header showing
     * 3.
     */
    private void handleUncheckedItemsCheckChange(ChecklistItem checklistItem) {
        post(() -> {
            uncheckedChecklistItemAdapter.deleteItem(checklistItem);
            if (uncheckedChecklistItemAdapter.getItemCount() == 0) {
                uncheckedChecklistItemAdapter.createAndInsertNewChecklistItem();
            }
            checkedChecklistItemAdapter.addChecklistItem(checklistItem);
            sectionAdapter.setCheckedItems(checkedChecklistItemAdapter.getItemCount());
        });
    }

    /**
     * Moves a just-unchecked item back to the unchecked adapter and refreshes the header from the
     * checked adapter's new count.
     */
    private void handleCheckedItemsCheckChange(ChecklistItem checklistItem) {
        post(() -> {
            checkedChecklistItemAdapter.deleteItem(checklistItem);
            uncheckedChecklistItemAdapter.addChecklistItem(checklistItem);
            sectionAdapter.setCheckedItems(checkedChecklistItemAdapter.getItemCount());
        });
    }

    private boolean handleItemMove(RecyclerView.ViewHolder first, RecyclerView.ViewHolder second) {
        // Binding-adapter positions are indexes inside each holder's own child adapter, not in the
        // concatenated list, which is why both holders must share an adapter before a swap.
        int fromPosition = first.getBindingAdapterPosition();
        int toPosition = second.getBindingAdapterPosition();
        // NO_POSITION appears when a holder is being removed or awaits layout, and returning false
        // tells the drag helper that nothing moved.
        if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        if (first.getBindingAdapter() instanceof ChecklistItemAdapter) {
            ChecklistItemAdapter firstAdapter = (ChecklistItemAdapter) first.getBindingAdapter();
            if (second.getBindingAdapter() instanceof ChecklistItemAdapter) {
                ChecklistItemAdapter secondAdapter = (ChecklistItemAdapter) second.getBindingAdapter();
                // Check if both items are from the same adapter
                if (firstAdapter == secondAdapter) {
                    return firstAdapter.swap(fromPosition, toPosition);
                }
            }
        }
        return false;
    }

    /**
     * Builds a new list of non-blank items, unchecked first and then checked, each in adapter
     * order; unchecked ["Milk", " "] and checked ["Eggs"] give ["Milk", "Eggs"].
     */
    public ArrayList<ChecklistItem> getCheckList() {
        ArrayList<ChecklistItem> checklistItems = new ArrayList<>();
        checklistItems.addAll(uncheckedChecklistItemAdapter.getChecklistItems().stream().filter(item -> !item.text.isBlank()).collect(Collectors.toList()));
        checklistItems.addAll(checkedChecklistItemAdapter.getChecklistItems().stream().filter(item -> !item.text.isBlank()).collect(Collectors.toList()));
        Timber.tag("getCheckList").d("getCheckList: %s", checklistItems);
        return checklistItems;
    }

    /**
     * Copies the delegate's result before loading it, and setCheckList then snapshots the restored
     * list as well.
     */
    public void undo() {
        setCheckList(new ArrayList<>(checklistUndoRedoDelegate.undo()));
    }

    public void redo() {
        setCheckList(new ArrayList<>(checklistUndoRedoDelegate.redo()));
    }

    public interface OnCapacityChangeListener {
        void onCapacityChange(boolean isEmpty);
    }
}
