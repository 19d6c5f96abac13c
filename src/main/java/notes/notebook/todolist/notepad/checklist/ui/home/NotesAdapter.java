/*
 * Shows a list of notes as cards in a RecyclerView and tracks which notes the user has selected
 * for bulk actions. submitList diffs the new notes against the current ones, builds a small
 * checklist preview for each note that has checklist items, and returns whether the list grew or
 * shrank. Binding resets a reused row, fills in the part for the note's main content type, then
 * applies card colour, selection stroke, metadata, photos, click handlers and header or footer
 * layout. Editing mode decides whether taps open a note or toggle its selection, and presentation
 * mode dims colours for archived notes.
 */
package notes.notebook.todolist.notepad.checklist.ui.home;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.onegravity.rteditor.RTEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.services.NotesViewService;
import notes.notebook.todolist.notepad.checklist.services.RichTextService;
import notes.notebook.todolist.notepad.checklist.ui.widgets.checklist.preview.ChecklistPreviewAdapter;
import notes.notebook.todolist.notepad.checklist.util.helpers.ColorHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.DateHelper;
import notes.notebook.todolist.notepad.checklist.util.helpers.DisplayUnitsHelper;

import timber.log.Timber;

public class NotesAdapter extends RecyclerView.Adapter<NoteViewHolder> {
    private static final float FILL_COLOR_INTENSITY = 1.0f; // original colors, full intensity
    private static final float ARCHIVED_FILL_COLOR_INTENSITY = 0.8f; // decrease color intensity in archived notes
    private EditingMode editingMode = EditingMode.NORMAL;
    private PresentationMode presentationMode = PresentationMode.NORMAL;
    private OnSelectionChangedListener onSelectionChangedListener;
    private OnNoteClickListener onNoteClickListener;
    private OnNotePinListener onNotePinListener;
    private OnNoteMoreMenuListener onNoteMoreMenuListener;
    private OnNoteLongClickListener onNoteLongClickListener;
    /**
     * Notes the user has picked in SELECT mode, matched through NoteEntity equality by contains,
     * remove and indexOf; the same list object is handed to the selection listener.
     */
    private final ArrayList<NoteEntity> selection = new ArrayList<>();
    /**
     * Registers and unregisters the rich text editors in rows; swap it through setRichTextService
     * before rows are bound so that unregistering in onViewRecycled reaches the same service that
     * registered them.
     */
    private RichTextService richTextService = new RichTextService();
    private final ArrayList<NoteEntity> data = new ArrayList<>();
    /**
     * One preview adapter per note id, rebuilt on each submitList for notes that have checklist
     * items and read back when a checklist row is bound.
     */
    private final HashMap<Integer, ChecklistPreviewAdapter> checklistPreviewAdapterHashMap = new HashMap<>();
    /**
     * Compared with NotesViewService.VIEW_LIST in configureForViewType; it is not the int view
     * type RecyclerView passes to onCreateViewHolder.
     */
    private long viewType;

    public void setOnNoteLongClickListener(OnNoteLongClickListener onNoteLongClickListener) {
        this.onNoteLongClickListener = onNoteLongClickListener;
    }

    public enum EditingMode {
        NORMAL,
        SELECT
    }

    /**
     * Only a real change triggers a full rebind, since colours for every row depend on this mode.
     */
    public void setPresentationMode(PresentationMode presentationMode) {
        boolean changed = this.presentationMode != presentationMode;
        this.presentationMode = presentationMode;
        if (changed)
            notifyDataSetChanged();
    }

    /**
     * Entering SELECT adds one note and keeps whatever was already selected; preselectedItem must
     * be NO_POSITION or a valid index into data.
     */
    public void setEditingMode(EditingMode editingMode, int preselectedItem) {
        this.editingMode = editingMode;
        // Each selected row is notified before the selection is cleared; indexOf needs the entries
        // to still be present to find the rows to restroke. A note changed since it was selected
        // (e.g. recoloured) is no longer found, and a -1 position would break the layout.
        if (editingMode == EditingMode.NORMAL) {
            for (int i = 0; i < selection.size(); i++) {
                int position = data.indexOf(selection.get(i));
                if (position != -1) notifyItemChanged(position);
            }
            selection.clear();
        } else if (editingMode == EditingMode.SELECT) {
            if (preselectedItem != RecyclerView.NO_POSITION && !data.isEmpty()) {
                selection.add(data.get(preselectedItem));
                notifyItemChanged(preselectedItem);
                if (onSelectionChangedListener != null)
                    onSelectionChangedListener.onSelectionChanged(selection);
            }
        }
    }

    /**
     * The caller gets a copy, while the listener is told about the now-empty internal list.
     */
    public ArrayList<NoteEntity> getSelectionAndClear() {
        ArrayList<NoteEntity> selection = new ArrayList<>(this.selection); // copy
        this.selection.clear();
        if (onSelectionChangedListener != null)
            onSelectionChangedListener.onSelectionChanged(this.selection);
        return selection;
    }

    /**
     * Returns the internal list itself, so changes made by the caller show up in the adapter's
     * selection.
     */
    public ArrayList<NoteEntity> getSelection() {
        return selection;
    }

    /**
     * UpdateType compares only sizes: with 5 notes shown, 6 new notes give ADDED, 4 give REDUCED
     * and 5 give NONE. The first submission onto an empty adapter is always NONE.
     */
    public UpdateType submitList(List<NoteEntity> newNoteEntities) {
        UpdateType updateType = UpdateType.NONE;

        if (!data.isEmpty())
            if (newNoteEntities.size() > data.size())
                updateType = UpdateType.ADDED;
            else if (newNoteEntities.size() < data.size())
                updateType = UpdateType.REDUCED;


        // The diff runs while data still holds the old notes; only afterwards is data replaced, so
        // the updates dispatched below bind rows from the new list.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new NoteDiffCallback(this.data, newNoteEntities));
        data.clear();
        data.addAll(newNoteEntities);
        for (NoteEntity note : newNoteEntities) {
            if (!note.checkListItems.isEmpty()) {
                ChecklistPreviewAdapter adapter = new ChecklistPreviewAdapter();
                adapter.setRichTextService(richTextService);
                // preview shows only the last three checklist items
                List checklistItems = note.checkListItems.size() > 3 ? note.checkListItems.subList(note.checkListItems.size() - 3, note.checkListItems.size()) : note.checkListItems;
                // The preview's colour uses the presentation mode in force at this call.
                adapter.setChecklistItems(new ArrayList<>(checklistItems), getFillColor(note));
                checklistPreviewAdapterHashMap.put(note.id, adapter);
            }
        }
        diffResult.dispatchUpdatesTo((this));
        return updateType;
    }

    public void setRichTextService(RichTextService richTextService) {
        this.richTextService = richTextService;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener onSelectionChangedListener) {
        this.onSelectionChangedListener = onSelectionChangedListener;
    }

    public void setOnNoteClickListener(OnNoteClickListener onNoteClickListener) {
        this.onNoteClickListener = onNoteClickListener;
    }

    public void setOnNotePinListener(OnNotePinListener onNotePinListener) {
        this.onNotePinListener = onNotePinListener;
    }

    public void setOnNoteMoreMenuListener(OnNoteMoreMenuListener onNoteMoreMenuListener) {
        this.onNoteMoreMenuListener = onNoteMoreMenuListener;
    }

    public enum PresentationMode {
        NORMAL,
        ARCHIVED
    }

    @NonNull
    @Override
    public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_note_staggered, parent, false);
        return new NoteViewHolder(v);
    }

    @Override
    public void onViewRecycled(@NonNull NoteViewHolder holder) {
        super.onViewRecycled(holder);
        // Undoes the registerEditor calls made in configureForText and configureForAudio for this
        // reused holder.
        richTextService.unregisterEditor(holder.content);
        richTextService.unregisterEditor(holder.widgetAudioPreview.getRTEditText());
    }

    @Override
    public void onBindViewHolder(@NonNull NoteViewHolder holder, int position) {
        NoteEntity noteEntity = data.get(position);
        // Holders are reused, so state from the previous note is cleared before any configure step
        // runs.
        holder.reset();
        switch (noteEntity.getDominantContentType()) {
            case TEXT:
                configureForText(holder, noteEntity);
                break;
            case CHECKLIST:
                configureForChecklist(holder, noteEntity);
                break;
            case SKETCH:
                configureForSketch(holder, noteEntity);
                break;
            case AUDIO:
                configureForAudio(holder, noteEntity);
                break;
            // Image notes only set the icon here; the pictures themselves come from
            // configurePhotoStripe.
            case IMAGE:
                holder.icon.setImageResource(noteEntity.isPinned ? R.drawable.ic_thumbtack_fill_small : noteEntity.reminder == 0 ? R.drawable.ic_image : R.drawable.ic_alarm_clock_small_black);
                break;
        }
        // configureCard sets the default stroke colour and configureSelectionUI then overrides it,
        // so this order keeps the orange stroke on selected notes.
        configureCard(holder, noteEntity);
        configureSelectionUI(holder, noteEntity);
        configureNoteMetadata(holder, noteEntity);
        configurePhotoStripe(holder, noteEntity);
        configureOnClickListeners(holder, noteEntity);
        configureForViewType(holder);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * In SELECT mode the row is restroked directly instead of through notifyItemChanged.
     */
    private void onNoteClick(NoteEntity noteEntity, NoteViewHolder holder) {
        if (editingMode == EditingMode.SELECT) {
            setSelection(holder);
            configureSelectionUI(holder, noteEntity);
        } else {
            if (onNoteClickListener != null)
                onNoteClickListener.onNoteClick(noteEntity);
        }
    }

    private void setSelection(NoteViewHolder holder) {
        // The note is looked up by the holder's current position rather than the one captured at
        // bind, so toggling follows the row after list moves. While the list updates it is unknown.
        if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
        if (selection.contains(data.get(holder.getBindingAdapterPosition())))
            selection.remove(data.get(holder.getBindingAdapterPosition()));
        else
            selection.add(data.get(holder.getBindingAdapterPosition()));
        if (onSelectionChangedListener != null)
            onSelectionChangedListener.onSelectionChanged(selection);
    }

    /**
     * A selected note gets a 2 dp orange stroke and any other note a 1 dp default stroke,
     * converted to pixels for the card.
     */
    private void configureSelectionUI(NoteViewHolder holder, NoteEntity noteEntity) {
        int colorStroke = R.color.note_card_stroke;
        int strokeWidth = 1;
        if (selection.contains(noteEntity)) {
            colorStroke = R.color.orange;
            strokeWidth = 2;
        }
        holder.cardView.setStrokeWidth(DisplayUnitsHelper.dpToPx(strokeWidth));
        holder.cardView.setStrokeColor(ContextCompat.getColor(holder.cardView.getContext(), colorStroke));
    }

    private void configureCard(NoteViewHolder holder, NoteEntity noteEntity) {
        int colorDefault = ContextCompat.getColor(holder.itemView.getContext(), R.color.note_card_stroke);
        int fillColor;
        // When the computed fill is 0 the card is filled with the default stroke colour instead.
        if ((fillColor = getFillColor(noteEntity)) == 0) fillColor = colorDefault;
        holder.cardView.setStrokeColor(colorDefault);
        holder.cardView.setCardBackgroundColor(fillColor);
    }

    private void configureNoteMetadata(NoteViewHolder holder, NoteEntity noteEntity) {
        holder.title.setText(noteEntity.title);
        // Both date views show the creation date; configureForViewType decides which of them is
        // visible.
        String updatedAt = DateHelper.formatToCreatedAt(noteEntity.createdAt);
        holder.updatedAtHeader.setText(updatedAt);
        holder.updatedAtFooter.setText(updatedAt);
        // The clock appears only when a note is pinned and has a reminder, because in that case
        // the icon shows the thumbtack rather than the alarm clock.
        holder.clock.setVisibility(noteEntity.reminder != 0 && noteEntity.isPinned ? VISIBLE : GONE);
        // Text and icons are grey for archived notes and black otherwise.
        int colorControl = getControlColor(holder.content.getContext());
        holder.icon.setColorFilter(colorControl);
        holder.updatedAtHeader.setTextColor(colorControl);
        holder.updatedAtFooter.setTextColor(colorControl);
        holder.title.setTextColor(colorControl);
        holder.content.setTextColor(colorControl);
        holder.clock.setColorFilter(colorControl);
    }

    private void configurePhotoStripe(NoteViewHolder holder, NoteEntity noteEntity) {

        // There is no else branch; without images the stripe stays in whatever state reset() left
        // it.
        if (noteEntity.images != null && !noteEntity.images.isEmpty()) {
            holder.photoStripe.setVisibility(VISIBLE);
            holder.photoStripe.setImages(noteEntity.images, noteEntity.color);
        }
    }

    private void configureOnClickListeners(final NoteViewHolder holder, NoteEntity noteEntity) {
        // When a row is mid-update its position is NO_POSITION and data.get throws; the catch logs
        // that through Timber instead of letting the click crash.
        View.OnClickListener moreMenuListener = v -> {
            if (editingMode == EditingMode.SELECT) {
                setSelection(holder);
                configureSelectionUI(holder, noteEntity);
            } else {
                if (onNoteMoreMenuListener != null) {
                    try {
                        onNoteMoreMenuListener.onNoteMoreMenu(v, data.get(holder.getBindingAdapterPosition()));
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
            }
        };
        holder.moreMenuFooter.setOnClickListener(moreMenuListener);
        holder.moreMenuHeader.setOnClickListener(moreMenuListener);
        // Each of these captures the note from bind time for the stroke, but setSelection looks up
        // the note by the holder's current position.
        holder.photoStripe.setOnClickListener(v -> onNoteClick(noteEntity, holder));
        holder.itemView.setOnClickListener(v -> onNoteClick(noteEntity, holder));
        holder.icon.setOnClickListener(v -> onNoteClick(noteEntity, holder));
        holder.title.setOnClickListener(v -> onNoteClick(noteEntity, holder));
        holder.updatedAtHeader.setOnClickListener(v -> onNoteClick(noteEntity, holder));
        holder.updatedAtFooter.setOnClickListener(v -> onNoteClick(noteEntity, holder));
        holder.photoStripe.setOnPhotoSelectedListener(position -> onNoteClick(noteEntity, holder));
        holder.contentContainerClickable.setOnClickListener(v -> onNoteClick(noteEntity, holder));
        // Returning true consumes the long press so the short click handler does not fire as well;
        // the position passed on can be NO_POSITION.
        holder.contentContainerClickable.setOnLongClickListener(v -> {
            if (onNoteLongClickListener != null)
                onNoteLongClickListener.onNoteLongClick(holder.getBindingAdapterPosition());
            return true;
        });
        holder.clock.setOnClickListener(v -> onNoteClick(noteEntity, holder));
    }

    private void configureForSketch(NoteViewHolder holder, NoteEntity noteEntity) {
        // Icon choice is the same for every type: pinned shows the thumbtack, otherwise no
        // reminder (0) shows the type icon and a reminder shows the alarm clock.
        holder.icon.setImageResource(noteEntity.isPinned ? R.drawable.ic_thumbtack_fill_small : noteEntity.reminder == 0 ? R.drawable.ic_scribble : R.drawable.ic_alarm_clock_small_black);
        holder.sketch.setVisibility(VISIBLE);
        // The sketch field is a file name resolved inside the app's private files directory.
        String imagePath = holder.itemView.getContext().getFileStreamPath(noteEntity.sketch).getAbsolutePath();
        // Glide keeps both memory and disk caching on, with a placeholder until the sketch has
        // loaded.
        Glide.with(holder.sketch).load(imagePath).centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_image_placeholder).into(holder.sketch);
    }

    private void configureForAudio(NoteViewHolder holder, NoteEntity noteEntity) {
        holder.icon.setImageResource(noteEntity.isPinned ? R.drawable.ic_thumbtack_fill_small : noteEntity.reminder == 0 ? R.drawable.ic_microphone : R.drawable.ic_alarm_clock_small_black);
        RTEditText rtEditText = holder.widgetAudioPreview.getRTEditText();
        // The editor is registered with the service before its content is loaded, and it is
        // unregistered in onViewRecycled.
        richTextService.registerEditor(rtEditText);
        rtEditText.setRichTextEditing(true, noteEntity.content);
        holder.widgetAudioPreview.setVisibility(VISIBLE);
        // The audio preview responds to input only in NORMAL presentation, so archived notes show
        // it disabled.
        holder.widgetAudioPreview.setEnabled(presentationMode == PresentationMode.NORMAL);
        holder.widgetAudioPreview.setNoteEntity(noteEntity);
    }

    private void configureForText(NoteViewHolder holder, NoteEntity noteEntity) {
        holder.icon.setImageResource(noteEntity.isPinned ? R.drawable.ic_thumbtack_fill_small : noteEntity.reminder == 0 ? R.drawable.ic_note : R.drawable.ic_alarm_clock_small_black);
        richTextService.registerEditor(holder.content);
        holder.content.setRichTextEditing(true, noteEntity.content);
        holder.content.setVisibility(VISIBLE);
    }

    private void configureForChecklist(NoteViewHolder holder, NoteEntity noteEntity) {
        holder.icon.setImageResource(noteEntity.isPinned ? R.drawable.ic_thumbtack_fill_small : noteEntity.reminder == 0 ? R.drawable.ic_checklist : R.drawable.ic_alarm_clock_small_black);
        // Notes without checklist items get no entry in the map, so null may be set as the adapter
        // here.
        ChecklistPreviewAdapter checklistPreviewAdapter = checklistPreviewAdapterHashMap.get(noteEntity.id);
        holder.checklist.setAdapter(checklistPreviewAdapter);
        if (checklistPreviewAdapter != null)
            checklistPreviewAdapter.setOnClickListener(v -> {
                if (onNoteClickListener != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION)
                    onNoteClickListener.onNoteClick(data.get(holder.getBindingAdapterPosition()));
            });
        holder.checklist.setVisibility(VISIBLE);
    }

    private void configureForViewType(NoteViewHolder holder) {
        // VIEW_LIST puts the date and menu in the header together with the footer gap. Any other
        // value puts them in the footer.
        if (viewType == NotesViewService.VIEW_LIST) {
            holder.updatedAtFooter.setVisibility(GONE);
            holder.moreMenuFooter.setVisibility(GONE);
            holder.updatedAtHeader.setVisibility(VISIBLE);
            holder.moreMenuHeader.setVisibility(VISIBLE);
            holder.footerVerticalGap.setVisibility(VISIBLE);
        } else {
            holder.updatedAtHeader.setVisibility(GONE);
            holder.moreMenuHeader.setVisibility(GONE);
            holder.footerVerticalGap.setVisibility(GONE);
            holder.updatedAtFooter.setVisibility(VISIBLE);
            holder.moreMenuFooter.setVisibility(VISIBLE);
        }
    }

    /**
     * An archived note's colour is scaled by 0.8, for example, while a normal note keeps intensity
     * 1.0.
     */
    private int getFillColor(NoteEntity note) {
        return ColorHelper.colorIntensity(note.color, presentationMode == PresentationMode.ARCHIVED ? ARCHIVED_FILL_COLOR_INTENSITY : FILL_COLOR_INTENSITY);
    }

    private int getControlColor(Context context) {
        return ContextCompat.getColor(context, presentationMode == PresentationMode.ARCHIVED ? R.color.grey_wizard : R.color.black);
    }

    public enum UpdateType {
        REDUCED,
        ADDED,
        NONE
    }

    /**
     * Changing the value does not notify; rows take the new header or footer layout on their next
     * bind.
     */
    public void setViewType(long viewType) {
        this.viewType = viewType;
    }

    /**
     * Receives the adapter's live selection list, not a snapshot.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(ArrayList<NoteEntity> selection);
    }

    public interface OnNoteClickListener {
        void onNoteClick(NoteEntity noteEntity);
    }

    public interface OnNotePinListener {
        void onNotePin(NoteEntity noteEntity);
    }

    public interface OnNoteMoreMenuListener {
        void onNoteMoreMenu(View view, NoteEntity noteEntity);
    }

    /**
     * Receives the adapter position rather than the note, which may be NO_POSITION during updates.
     */
    public interface OnNoteLongClickListener {
        void onNoteLongClick(int position);
    }

}
