package notes.notebook.todolist.notepad.checklist.data.db.entities;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Note record. The collections and strings start non-null, so hasContent and
 * getDominantContentType can call isBlank and isEmpty without null checks.
 */
public class NoteEntity implements Serializable {

    public int id;
    public String title;
    public String content;
    public long createdAt;
    public long updatedAt;
    public int position;
    public boolean isPinned;
    public int color;
    public ArrayList<ChecklistItem> checkListItems;
    public String sketch;
    public ArrayList<String> images;
    public ArrayList<String> audio;
    public boolean archived;
    public long reminder;
    public long revisionId;
    public String guid;
    public boolean modified;

    /**
     * id, timestamps, position, color and reminder stay 0, and every flag stays false.
     */
    public NoteEntity() {
        this.title = "";
        this.content = "";
        this.checkListItems = new ArrayList<>();
        this.sketch = "";
        this.images = new ArrayList<>();
        this.audio = new ArrayList<>();
    }

    public NoteEntity(int color) {
        this();
        this.color = color;
    }

    public NoteEntity(int color, String title) {
        this();
        this.color = color;
        this.title = title;
    }

    /**
     * Note the argument order: the content text comes before the title.
     */
    public NoteEntity(int color, String text, String title) {
        this(color);
        this.content = text;
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NoteEntity that = (NoteEntity) o;
        return isPinned == that.isPinned &&
                color == that.color &&
                Objects.equals(title, that.title) &&
                Objects.equals(content, that.content) &&
                Objects.equals(images, that.images) &&
                Objects.equals(sketch, that.sketch) &&
                Objects.equals(checkListItems, that.checkListItems) &&
                archived == that.archived &&
                reminder == that.reminder &&
                revisionId == that.revisionId &&
                modified == that.modified &&
                Objects.equals(guid, that.guid) &&
                Objects.equals(audio, that.audio);
    }

    /**
     * Same comparison as equals, but revisionId, guid and modified are left out. Two notes that
     * differ only in those fields compare equal here.
     */
    public boolean contentEquals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NoteEntity that = (NoteEntity) o;
        return isPinned == that.isPinned &&
                color == that.color &&
                Objects.equals(title, that.title) &&
                Objects.equals(content, that.content) &&
                Objects.equals(images, that.images) &&
                Objects.equals(sketch, that.sketch) &&
                Objects.equals(checkListItems, that.checkListItems) &&
                archived == that.archived &&
                reminder == that.reminder &&
                Objects.equals(audio, that.audio);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, content, isPinned, color, images, sketch, archived, reminder, audio);
    }

    @Override
    public String toString() {
        return "NoteEntity{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", position=" + position +
                ", isPinned=" + isPinned +
                ", color=" + color +
                ", checkListItems=" + checkListItems +
                ", sketch='" + sketch + '\'' +
                ", images=" + images +
                ", archived=" + archived +
                ", reminder=" + reminder +
                ", audio=" + audio +
                '}';
    }

    /**
     * Updates the note's title, content and, if given, checklist items
     *
     * @param text            The updated note text
     * @param checkListItems  THe updated checklist, ignored when null
     * @param noteTitle       The updated title
     */
    public void update(String text, ArrayList<ChecklistItem> checkListItems, String noteTitle) {
        this.title = noteTitle;
        this.content = text;
        // A null list keeps the current checklist. A non-null list is stored as given, not copied,
        // so later changes to it show in this note.
        if (checkListItems != null) this.checkListItems = checkListItems;
    }

    /**
     * Determines whether note contains meaningful data
     *
     * @return {@code true} if note contains data, {@code false} otherwise
     */
    public boolean hasContent() {
        // Whitespace-only title, content or sketch counts as empty. A checklist counts as empty
        // when every item's text is blank.
        return !this.title.isBlank() || !content.isBlank() || !sketch.isBlank() ||
                !isChecklistItemsEmpty() || !this.images.isEmpty() ||
                !this.audio.isEmpty();
    }

    /**
     * Determines whether checklist items are empty
     *
     * @return {@code true} if checklist items are entirely empty, {@code false} otherwise
     */
    public boolean isChecklistItemsEmpty() {
        // True for an empty list, and also for a list like ["", "  "] where every item's text is
        // blank.
        return this.checkListItems.isEmpty() ||
                this.checkListItems.stream()
                        .allMatch((i) -> i.text.isBlank());
    }

    /**
     * Retrieves whether note is modified or not
     *
     * @return {@code true} if modified, {@code false} otherwise
     */
    public boolean isModified() {
        return modified;
    }

    /**
     * Converts note to plain text: the title, a blank line, the content
     * and then each checklist item on its own line.
     *
     * @return The pretty note string value, including checklist items.
     */
    @NonNull
    public String toPrettyString() {
        // Create a StringBuilder for Html title and content
        StringBuilder prettyString = new StringBuilder();
        // Title and content are parsed as HTML in compact mode, so markup is removed before the
        // text is joined.
        prettyString.append(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_COMPACT)).append("\n\n");
        CharSequence parsedContent = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT);
        prettyString.append(parsedContent);
        if (!checkListItems.isEmpty() && parsedContent.length() > 0
                && parsedContent.charAt(parsedContent.length() - 1) != '\n') {
            prettyString.append("\n");
        }
        // Append checklist items
        prettyString.append(checklistItemsToString());
        return prettyString.toString();
    }

    /**
     * Converts checklist items to string
     *
     * @return StringBuilder with all checklist items separated with new line
     */
    public StringBuilder checklistItemsToString() {
        // Every item gets its own line ending in "\n", blank ones included. For items "a" and "b"
        // the result is "a\nb\n", and an empty list gives "".
        StringBuilder checklistItemsStr = new StringBuilder();
        for (ChecklistItem checkListItem : this.checkListItems) {
            checklistItemsStr.append(checkListItem.text);
            checklistItemsStr.append("\n");
        }
        return checklistItemsStr;
    }

    /**
     * Net precedence: any audio gives AUDIO. Otherwise non-blank content gives TEXT, then a
     * non-blank checklist gives CHECKLIST, then sketch gives SKETCH, then images give IMAGE, and
     * anything else falls back to TEXT.
     */
    public NoteType getDominantContentType() {
        // Audio takes precedence when text also exists
        if (!audio.isEmpty() && !content.isBlank()) {
            return NoteType.AUDIO;
        }
        if (!content.isBlank()) {
            return NoteType.TEXT;
        }
        if (!audio.isEmpty()) {
            return NoteType.AUDIO;
        }
        // If checklist items exist
        if (!isChecklistItemsEmpty()) {
            return NoteType.CHECKLIST;
        }
        // If sketch exists
        if (!sketch.isEmpty()) {
            return NoteType.SKETCH;
        }
        // If images exist
        if (!this.images.isEmpty()) {
            return NoteType.IMAGE;
        }
        // Default fallback
        return NoteType.TEXT;
    }

    /**
     * Mutates this note in place by adding an empty unchecked item. It returns this so calls can
     * be chained.
     */
    public NoteEntity appendChecklistItem() {
        this.checkListItems.add(new ChecklistItem());
        return this;
    }
}
