/*
 * Hosts a single rich text editor row and keeps its content as an HTML string. Binding loads that
 * string into the editor, places the cursor at the end, registers the editor with the rich text
 * service for formatting and selection tracking, and focuses it. A weak reference to the last
 * bound editor lets the other methods read its live HTML, move focus or show the keyboard, and
 * detach its focus listener without keeping the view alive.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.api.format.RTFormat;

import java.lang.ref.WeakReference;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.services.RichTextService;

import timber.log.Timber;

public class RichTextAdapter extends RecyclerView.Adapter<RichTextViewHolder> {

    private final RichTextService richTextService;
    /**
     * Cached HTML that seeds each bind and is what getHtmlText returns once the editor is gone.
     */
    private String content = "";
    private View.OnFocusChangeListener onFocusChangeListener;
    private WeakReference<RTEditText> focusedEditor;

    public RichTextAdapter(RichTextService richTextService) {
        this.richTextService = richTextService;
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        this.onFocusChangeListener = listener;
    }

    @NonNull
    @Override
    public RichTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rt_edit_text, parent, false);
        return new RichTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RichTextViewHolder holder, int position) {
        try {
            // The callback copies the live editor's HTML into the cache whenever the service
            // invokes it.
            richTextService.registerEditor(holder.editorText, () -> {
                if (focusedEditor != null && focusedEditor.get() != null) {
                    this.content = focusedEditor.get().getText(RTFormat.HTML);
                }
            });
            // Must be set before registerForSelectionTracking, which receives this reference.
            this.focusedEditor = new WeakReference<>(holder.editorText);
            holder.editorText.setRichTextEditing(true, content);
            // Puts the cursor after the last character, so typing continues the loaded text.
            holder.editorText.setSelection(holder.editorText.length());
            richTextService.registerForSelectionTracking(focusedEditor);
            holder.editorText.requestFocus();
            holder.editorText.setOnFocusChangeListener(onFocusChangeListener);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RichTextViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Whatever its state before, the editor ends up enabled after each reattach.
        holder.editorText.setEnabled(false);
        holder.editorText.setEnabled(true);
    }

    @Override
    public void onViewRecycled(@NonNull RichTextViewHolder holder) {
        super.onViewRecycled(holder);
        // Unregisters so the service stops working on an editor whose row is recycled.
        richTextService.unregisterEditor(holder.editorText);
    }

    /**
     * Prefers the live editor's HTML and falls back to the cache if no editor was bound or the
     * editor has been collected.
     */
    public String getHtmlText() {
        if (focusedEditor != null && focusedEditor.get() != null) {
            return focusedEditor.get().getText(RTFormat.HTML);
        }

        return content;
    }

    public void requestFocus() {
        if (focusedEditor != null && focusedEditor.get() != null) {
            focusedEditor.get().requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(focusedEditor.get(), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void setContent(String content) {
        this.content = content;
        // Rebinds the only row, which reloads the editor from the new content.
        notifyItemChanged(0);
    }

    public void appendContent(String content) {
        // Appends to the cached HTML, not to the editor's text; the rebind below then replaces the
        // editor's text with the cache and puts the cursor at its end.
        this.content += content;
        if (focusedEditor != null && focusedEditor.get() != null) {
            int index = focusedEditor.get().getText() != null ? focusedEditor.get().getText().length() : 0;
            focusedEditor.get().setSelection(index);
        }
        notifyItemChanged(0);
    }

    public void clearFocus() {
        if (focusedEditor != null && focusedEditor.get() != null) {
            focusedEditor.get().clearFocus();
        }
    }

    public void dispose() {
        if (focusedEditor != null && focusedEditor.get() != null) {
            focusedEditor.get().setOnFocusChangeListener(null);
        }
    }

    public boolean hasFocus() {
        return focusedEditor != null && focusedEditor.get() != null && focusedEditor.get().isFocused();
    }

    @Override
    public int getItemCount() {
        // There is always exactly one editor row, at position 0.
        return 1;
    }

}
