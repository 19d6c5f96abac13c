/*
 * Shows a read-only preview of a note's checklist items in a RecyclerView, one card per item with
 * a disabled checkbox and a rich-text view. The caller sets the RichTextService and the click
 * listener, then calls setChecklistItems, which copies the items and note color and rebinds every
 * row. onBindViewHolder styles each card from the item's checked state and the note color and
 * registers its editor with the service. onViewRecycled unregisters that editor, so the service
 * must be set before any row is shown.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.checklist.preview;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.onegravity.rteditor.RTEditText;

import java.util.ArrayList;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.ChecklistItem;
import notes.notebook.todolist.notepad.checklist.services.RichTextService;
import notes.notebook.todolist.notepad.checklist.util.helpers.ColorHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.TextFormattingHelper;

public class ChecklistPreviewAdapter extends RecyclerView.Adapter<ChecklistPreviewViewHolder> {

    /**
     * Owned copy of the caller's list: setChecklistItems clears it and adds the new items, so
     * later changes to the caller's list only show after another call.
     */
    private final ArrayList<ChecklistItem> checklistItems = new ArrayList<>();
    private RichTextService richTextService;
    private View.OnClickListener onClickListener;
    /**
     * A value of 0 means no note color, and rows then fall back to the white resource color.
     */
    private int noteColor;
    /**
     * Passed to ColorHelper.colorIntensity with the base color: 0.8 gives the stroke of unchecked
     * rows, 0.95 the fill of checked rows.
     */
    private static final float STROKE_COLOR_INTENSITY = 0.8f;
    private static final float FILL_COLOR_INTENSITY = 0.95f;

    public void setRichTextService(RichTextService richTextService) {
        this.richTextService = richTextService;
    }

    /**
     * Replaces the whole list and the note color together and rebinds every row, since both feed
     * each row's colors.
     */
    public void setChecklistItems(ArrayList<ChecklistItem> checklistItems, int noteColor) {
        this.checklistItems.clear();
        this.checklistItems.addAll(checklistItems);

        this.noteColor = noteColor;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChecklistPreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checklist, parent, false);
        RTEditText content = view.findViewById(R.id.content);
        // Every inflated row would otherwise share R.id.content, so saved view state could collide
        // between rows; the editor is passed to the holder directly because it can no longer be
        // found by that id.
        content.setId(View.generateViewId());
        return new ChecklistPreviewViewHolder(view, content);
    }

    @Override
    public void onViewRecycled(@NonNull ChecklistPreviewViewHolder holder) {
        super.onViewRecycled(holder);
        // Pairs with registerEditor in onBindViewHolder. setRichTextService must be called before
        // any row is bound or recycled.
        richTextService.unregisterEditor(holder.content);
    }

    @Override
    public void onBindViewHolder(@NonNull ChecklistPreviewViewHolder holder, int position) {
        ChecklistItem item = checklistItems.get(position);

        holder.checkBox.setChecked(item.isChecked);

        int whiteColor = holder.itemView.getResources().getColor(R.color.white);
        // Example: with noteColor 0, both the stroke and fill colors are derived from white at 0.8
        // and 0.95.
        int strokeColor = ColorHelper.colorIntensity(noteColor == 0 ? whiteColor : noteColor, STROKE_COLOR_INTENSITY);
        int fillColor = ColorHelper.colorIntensity(noteColor == 0 ? whiteColor : noteColor, FILL_COLOR_INTENSITY);

        TextFormattingHelper.strikethrough(holder.content, item.isChecked);
        // Checked rows get the 0.95 fill with no stroke. Unchecked rows use the note color itself,
        // or white with a white stroke when the color is 0.
        if (item.isChecked) {
            holder.cardView.setCardBackgroundColor(fillColor);
            holder.cardView.setStrokeColor(Color.TRANSPARENT);
        } else {
            holder.cardView.setCardBackgroundColor(noteColor == 0 ? whiteColor : noteColor);
            holder.cardView.setStrokeColor(noteColor == 0 ? whiteColor : strokeColor);
        }

        // Registered on every bind and released in onViewRecycled, so each holder's editor is
        // registered only while it shows an item.
        richTextService.registerEditor(holder.content);
        // The checkbox and text take no clicks or focus, so a tap anywhere falls through to
        // onClickListener and the preview cannot be edited.
        holder.checkBox.setClickable(false);
        holder.checkBox.setFocusable(false);
        holder.checkBox.setEnabled(false);
        holder.content.setClickable(false);
        holder.content.setFocusable(false);
        holder.content.setRichTextEditing(true, checklistItems.get(position).text);

        // The same listener is set on the row and on the text view, so a tap anywhere opens the
        // same action; a null listener clears both.
        holder.itemView.setOnClickListener(onClickListener);
        holder.content.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return checklistItems.size();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
