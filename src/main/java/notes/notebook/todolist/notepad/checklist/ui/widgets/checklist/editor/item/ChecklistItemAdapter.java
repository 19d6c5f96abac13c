/*
 * Binds each ChecklistItem to a card row with a checkbox, a rich-text editor and a delete button,
 * and writes edits straight back into the items. Row actions look up their item by the holder's
 * current adapter position, so they follow rows that swap has moved since binding. User-driven
 * changes (create, delete request, check, swap) call willBeModified first, then raise the matching
 * RecyclerView notification. Deleting the only remaining item asks the strategy whether to remove
 * it or blank it in place. Editors are registered with the rich-text service on bind and
 * unregistered on recycle.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.checklist.editor.item;

import android.annotation.SuppressLint;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.api.format.RTFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.ChecklistItem;
import notes.notebook.todolist.notepad.checklist.services.RichTextService;
import notes.notebook.todolist.notepad.checklist.util.helpers.ColorHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.TextFormattingHelper;

/**
 * Edits a note's checklist items in place. The list given to setChecklistItems is the one changed,
 * and getChecklistItems returns that same list. willBeModified and richTextService are called without
 * null checks, so they must be set before items are inserted, bound, moved or deleted.
 */
public class ChecklistItemAdapter extends RecyclerView.Adapter<ChecklistItemViewHolder> {

    private List<ChecklistItem> checklistItems = new ArrayList<>();
    /**
     * Queried on each deletion of the last item, so its answer may change at runtime; DELETE
     * unless replaced.
     */
    private LastChecklistItemDeletionStrategy deletionStrategy = () -> LastChecklistItemDeleteStrategy.DELETE;
    private RichTextService richTextService;
    private WillBeModified willBeModified;
    private OnChecklistItemCheckedChangeListener onChecklistItemCheckedChangeListener;
    private OnItemInsertListener onItemInsertListener;
    private OnChecklistItemDeletedListener onChecklistItemDeletedListener;
    /**
     * 0 means no note color; binding then falls back to white for the fill and the outline.
     */
    private int noteColor;

    public void setOnChecklistSavedListener(WillBeModified willBeModified) {
        this.willBeModified = willBeModified;
    }

    public void setLastChecklistItemDeletionStrategy(LastChecklistItemDeletionStrategy strategy) {
        this.deletionStrategy = strategy;
    }

    public void setOnChecklistItemCheckedChangeListener(OnChecklistItemCheckedChangeListener listener) {
        this.onChecklistItemCheckedChangeListener = listener;
    }

    public void setOnItemInsertListener(OnItemInsertListener listener) {
        this.onItemInsertListener = listener;
    }

    public void setOnChecklistItemDeletedListener(OnChecklistItemDeletedListener listener) {
        this.onChecklistItemDeletedListener = listener;
    }

    public void setRichTextService(RichTextService richTextService) {
        this.richTextService = richTextService;
    }

    public void createAndInsertNewChecklistItem() {
        willBeModified.fire();
        // Keeps at most one blank item: with texts ["Milk", ""] nothing is added, while with
        // ["Milk"] a new item goes to index 1 and notifyItemInserted(1) is raised. willBeModified
        // fires even when nothing is added.
        if (!checklistItems.isEmpty() && checklistItems.stream().anyMatch(item -> item.text.isBlank())) return;
        checklistItems.add(new ChecklistItem());
        notifyItemInserted(checklistItems.size() - 1);
    }

    /**
     * The deletion listener is told before the item leaves the list, and the index is read before
     * removal because indexOf would no longer find it afterwards.
     */
    public void deleteItem(ChecklistItem item) {
        if (onChecklistItemDeletedListener != null) {
            onChecklistItemDeletedListener.onChecklistItemDeleted(item);
        }
        final var index = checklistItems.indexOf(item);
        checklistItems.remove(item);
        notifyItemRemoved(index);
    }

    private void resetItem(ChecklistItem item) {
        if (onChecklistItemDeletedListener != null) {
            onChecklistItemDeletedListener.onChecklistItemDeleted(item);
        }
        final var index = checklistItems.indexOf(item);
        item.text = "";
        item.isChecked = false;
        // The same item object stays in the list with cleared text and check state; it is passed
        // as the payload so only its row rebinds.
        notifyItemChanged(index, item);
    }

    private void requestItemDeletion(int position) {
        willBeModified.fire();
        final var item = checklistItems.get(position);
        // Example: with one item and RESET the row stays and is emptied; with DELETE the list
        // becomes empty. With two or more items the item is removed whatever the strategy.
        if (checklistItems.size() == 1) {
            switch (deletionStrategy.getStrategy()) {
                case DELETE:
                    deleteItem(item);
                    break;
                case RESET:
                    resetItem(item);
                    break;
            }
        } else {
            deleteItem(item);
        }
    }

    public void setChecklistItems(List<ChecklistItem> checklistItems) {
        this.checklistItems = checklistItems;
        notifyDataSetChanged();
    }

    /**
     * Unlike createAndInsertNewChecklistItem, appends without the blank check and without firing
     * willBeModified.
     */
    public void addChecklistItem(ChecklistItem checklistItem) {
        checklistItems.add(checklistItem);
        notifyItemInserted(checklistItems.size() - 1);
    }

    public List<ChecklistItem> getChecklistItems() {
        return checklistItems;
    }

    @NonNull
    @SuppressLint("WrongConstant")
    @Override
    public ChecklistItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final var inflater = LayoutInflater.from(parent.getContext());
        final var itemView = inflater.inflate(R.layout.item_checklist_edit, parent, false);
        // The editor is looked up before its id is replaced; each row gets a generated id so rows
        // inflated from one layout do not share it, which is why the holder receives the editor
        // directly.
        final var content = (RTEditText) itemView.findViewById(R.id.content);
        content.setId(View.generateViewId());
        return new ChecklistItemViewHolder(itemView, content);
    }

    @Override
    public void onViewRecycled(@NonNull ChecklistItemViewHolder holder) {
        super.onViewRecycled(holder);
        // Pairs with registerEditor in onBindViewHolder, so the service does not keep editors
        // whose rows are being reused.
        richTextService.unregisterEditor(holder.content);
    }

    @Override
    public void onBindViewHolder(@NonNull ChecklistItemViewHolder holder, int position) {
        final var item = checklistItems.get(position);

        // Listeners from a previous bind are cleared first, so setting the checkbox from the model
        // below does not fire an old listener that would mark the note modified or change another
        // item.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.content.setOnFocusChangeListener(null);
        holder.delete.setOnClickListener(null);
        holder.content.setOnEditorActionListener(null);

        holder.checkBox.setChecked(item.isChecked);
        holder.checkBox.setText(item.text);

        // Lighter shades of the note color for the card outline and the checked card fill
        final var defaultColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.white);
        final var outlineColor = ColorHelper.colorIntensity(noteColor == 0 ? defaultColor : noteColor, 0.80f);
        final var fillColor = ColorHelper.colorIntensity(noteColor == 0 ? defaultColor : noteColor, 0.95f);

        TextFormattingHelper.strikethrough(holder.content, item.isChecked);

        if (checklistItems.get(holder.getBindingAdapterPosition()).isChecked) {
            holder.cardView.setCardBackgroundColor(fillColor);
            holder.cardView.setStrokeColor(0);
        } else {
            holder.cardView.setCardBackgroundColor(noteColor == 0 ? defaultColor : noteColor);
            holder.cardView.setStrokeColor(noteColor == 0 ? defaultColor : outlineColor);
        }

        // Focus the text of the item if it is empty and the last item
        // This occurs when a new item is created
        if (item.text.isBlank() && position == checklistItems.size() - 1) {
            holder.content.requestFocus();
        }

        // Synced once now because focus may already be held, for example after the requestFocus
        // above; the focus listener keeps it in step afterwards.
        holder.delete.setVisibility(holder.content.isFocused() ? View.VISIBLE : View.GONE);
        holder.content.setOnFocusChangeListener((v, hasFocus) -> holder.delete.setVisibility(hasFocus ? View.VISIBLE : View.GONE));

        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // NO_POSITION means the row is no longer bound to an adapter position, so the change
            // is ignored.
            if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
            final var newItem = checklistItems.get(holder.getBindingAdapterPosition());
            // Blank items cannot be checked: the box is flipped back and the item is left
            // untouched.
            if (newItem.text.isBlank()) {
                holder.checkBox.setChecked(!isChecked);
                return;
            }
            willBeModified.fire();
            newItem.isChecked = isChecked;
            if (onChecklistItemCheckedChangeListener != null) {
                onChecklistItemCheckedChangeListener.onChecklistItemCheckedChanged(newItem);
            }
            willBeModified.fire();
        });

        richTextService.registerEditor(holder.content, () -> {
            // Text goes to the item at the holder's current position, not the bind-time one, so it
            // follows swaps; only the focused editor writes back.
            if (holder.content.isFocused() && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                checklistItems.get(holder.getBindingAdapterPosition()).text = holder.content.getText(RTFormat.HTML);
            }
        });
        holder.content.setRichTextEditing(true, item.text);
        holder.delete.setOnClickListener(v -> {
            if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) requestItemDeletion(holder.getBindingAdapterPosition());
        });

        holder.content.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Text class without the multi-line flag, so the keyboard shows the Done action set above
        // instead of a newline key.
        holder.content.setRawInputType(InputType.TYPE_CLASS_TEXT);
        holder.content.setOnEditorActionListener((v, actionId, event) -> {
            if (onItemInsertListener != null) {
                onItemInsertListener.onInsert();
            }
            // Returning true consumes the Done action, so the editor's default handling of it does
            // not run.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return checklistItems.size();
    }

    public boolean swap(int fromPosition, int toPosition) {
        willBeModified.fire();
        // Example: swap(0, 1) on [A, B, C] gives [B, A, C] and one move notification; the result
        // is always true.
        Collections.swap(checklistItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public void setColor(int noteColor) {
        this.noteColor = noteColor;
        notifyDataSetChanged();
    }

    public interface OnChecklistItemCheckedChangeListener {
        void onChecklistItemCheckedChanged(ChecklistItem item);
    }

    public interface OnItemInsertListener {
        void onInsert();
    }

    public interface OnChecklistItemDeletedListener {
        void onChecklistItemDeleted(ChecklistItem item);
    }

    public interface WillBeModified {
        void fire();
    }

    public interface LastChecklistItemDeletionStrategy {
        LastChecklistItemDeleteStrategy getStrategy();
    }

    public enum LastChecklistItemDeleteStrategy {DELETE, RESET}
}
