// Stand-in for the rich-text editor com.onegravity.rteditor (android-rteditor, not served here).
// Keeps the registered editors and toolbars: an effect, clear-formatting, undo or redo acts on the
// editor that last had focus; the toolbar containers are shown or hidden together.
package com.onegravity.rteditor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.effects.Effect;
import com.onegravity.rteditor.effects.Effects;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RTManager {

    public enum ToolbarVisibility {
        SHOW, HIDE
    }

    private final List<RTEditText> editors = new ArrayList<>();
    private final Map<RTToolbar, ViewGroup> toolbars = new LinkedHashMap<>();
    private ToolbarVisibility toolbarVisibility = ToolbarVisibility.SHOW;
    private RTEditText activeEditor;

    /**
     * This stub ignores both arguments. The library's manager restores its saved toolbar
     * visibility and active editor from savedInstanceState.
     */
    public RTManager(RTApi rtApi, Bundle savedInstanceState) {
    }

    /** Nothing is kept: the callers set the toolbar visibility again when they are created. */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy(boolean isSaved) {
        for (RTEditText editor : editors) {
            editor.manager = null;
        }
        editors.clear();
        toolbars.clear();
        activeEditor = null;
    }

    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        if (!editors.contains(editor)) {
            editors.add(editor);
        }
        editor.manager = this;
        if (editor.hasFocus()) {
            activeEditor = editor;
        }
    }

    public void unregisterEditor(RTEditText editor) {
        editors.remove(editor);
        if (editor.manager == this) {
            editor.manager = null;
        }
        if (activeEditor == editor) {
            activeEditor = null;
        }
    }

    public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
        toolbars.put(toolbar, toolbarContainer);
        toolbar.setToolbarListener(this);
        setToolbarVisibility(toolbarVisibility);
    }

    public void setToolbarVisibility(ToolbarVisibility visibility) {
        toolbarVisibility = visibility;
        for (ViewGroup container : toolbars.values()) {
            container.setVisibility(visibility == ToolbarVisibility.SHOW ? View.VISIBLE : View.GONE);
        }
    }

    public <V, C> void onEffectSelected(Effect<V, C> effect, V value) {
        if (activeEditor != null) {
            activeEditor.saveUndoState();
            effect.applyToSelection(activeEditor, value);
            updateToolbars(activeEditor);
        }
    }

    public void onClearFormatting() {
        if (activeEditor != null) {
            activeEditor.saveUndoState();
            for (Effect<?, ?> effect : Effects.ALL_EFFECTS) {
                effect.applyToSelection(activeEditor, null);
            }
            updateToolbars(activeEditor);
        }
    }

    public void onUndo() {
        if (activeEditor != null) {
            activeEditor.undo();
        }
    }

    public void onRedo() {
        if (activeEditor != null) {
            activeEditor.redo();
        }
    }

    void onEditorFocused(RTEditText editor) {
        activeEditor = editor;
        updateToolbars(editor);
    }

    void updateToolbars(RTEditText editor) {
        for (RTToolbar toolbar : toolbars.keySet()) {
            toolbar.updateState(editor);
        }
    }
}
