/*
 * Applies bold, italic, underline, strikethrough and three font sizes to the selection of
 * whichever registered editor has focus, through an RTManager from the rteditor library, and
 * reports which of those effects cover a selection. onCreate must run first, because the
 * lifecycle, registration and formatting methods call checkIfInitializedProperly, which throws
 * while the manager is null. After each formatting action, and after each text change in an editor
 * registered with a listener, notifyListeners invokes the focused editor's RichTextEditListener.
 * It then posts the effect list for the editor given to registerForSelectionTracking to a
 * LiveData. A touch on that editor posts the list again 100 ms later.
 */
package notes.notebook.todolist.notepad.checklist.services;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.effects.AbsoluteSizeEffect;
import com.onegravity.rteditor.effects.BoldEffect;
import com.onegravity.rteditor.effects.Effect;
import com.onegravity.rteditor.effects.Effects;
import com.onegravity.rteditor.effects.ItalicEffect;
import com.onegravity.rteditor.effects.StrikethroughEffect;
import com.onegravity.rteditor.effects.UnderlineEffect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import notes.notebook.todolist.notepad.checklist.ui.editor.RichTextEditListener;
import notes.notebook.todolist.notepad.checklist.util.helpers.DisplayUnitsHelper;

import timber.log.Timber;

public class RichTextService implements TextWatcher {

    /**
     * Sizes are in sp and are converted with spToPx before reaching RTManager. Sizes read back are
     * converted with pxToSp, truncated to int and matched within 1 sp by fuzzyContains.
     */
    public static final int HEADING_1_SIZE = 24;
    public static final int HEADING_2_SIZE = 20;
    public static final int BODY_SIZE = 14;

    /**
     * Stays null until onCreate.
     */
    private RTManager richTextManager;
    /**
     * Starts as a reference to null, so notifyListeners posts nothing until
     * registerForSelectionTracking replaces it.
     */
    private WeakReference<RTEditText> weakEditor = new WeakReference<>(null);

    /**
     * Holds only editors registered with a listener, keyed by the editor itself, until
     * unregisterEditor removes them.
     */
    private final HashMap<RTEditText, RichTextEditListener> richTextEditListeners = new HashMap<>();
    private final MutableLiveData<List<TextEffect>> textEffectsMutableLiveData = new MutableLiveData<>();
    /**
     * Searched in order by getActiveEditor. Registering the same editor twice adds two entries,
     * and unregisterEditor removes both.
     */
    private final ArrayList<WeakReference<RTEditText>> registeredEditors = new ArrayList<>();

    public LiveData<List<TextEffect>> getTextEffectsLiveData() {
        return textEffectsMutableLiveData;
    }

    public enum TextEffect {
        BOLD, ITALIC, UNDERLINE, STRIKETHROUGH, HEADING_1, HEADING_2, NONE, BODY
    }

    public RichTextService() {
        //empty constructor
    }

    /**
     * Passes savedInstanceState to RTManager so the manager can restore its state.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        final RTApi rtApi = new RTApi(activity, new RTProxyImpl(activity), new RTMediaFactoryImpl(activity, true));
        richTextManager = new RTManager(rtApi, savedInstanceState);
        richTextManager.setToolbarVisibility(RTManager.ToolbarVisibility.SHOW);
    }

    public void onSaveInstanceState(Bundle outState) {
        checkIfInitializedProperly();

        richTextManager.onSaveInstanceState(outState);
    }

    public void onDestroy() {
        checkIfInitializedProperly();

        richTextManager.onDestroy(true);
    }

    /**
     * Adding this as a TextWatcher makes every edit in the editor reach afterTextChanged and so
     * notifyListeners. The one-argument overload then does the RTManager registration.
     */
    public void registerEditor(RTEditText rtEditText, RichTextEditListener richTextEditListener) {
        checkIfInitializedProperly();

        rtEditText.addTextChangedListener(this);
        richTextEditListeners.put(rtEditText, richTextEditListener);
        registerEditor(rtEditText);
    }

    public void registerEditor(RTEditText rtEditText) {
        checkIfInitializedProperly();

        richTextManager.registerEditor(rtEditText, true);
        registeredEditors.add(new WeakReference<>(rtEditText));
    }

    public void unregisterEditor(RTEditText rtEditText) {
        checkIfInitializedProperly();

        rtEditText.removeTextChangedListener(this);
        richTextEditListeners.remove(rtEditText);
        // Entries are matched by identity. An entry whose editor has been collected does not
        // match, but getActiveEditor skips it.
        registeredEditors.removeIf(reference -> reference.get() == rtEditText);
        richTextManager.unregisterEditor(rtEditText);
    }

    /**
     * Returns the first registered, still-live editor that has focus, or null when none has focus.
     */
    private RTEditText getActiveEditor() {
        for (WeakReference<RTEditText> reRTEditText : registeredEditors) {
            if (reRTEditText.get() != null && reRTEditText.get().isFocused()) {
                return reRTEditText.get();
            }
        }
        return null;
    }

    /**
     * Toggles a size on the focused selection. If any text there already has the size within 1 sp,
     * the other effects are captured, all formatting is cleared, and everything except this size
     * is reapplied. Example: bold text at 24 sp with setHeading1 gives [BOLD, HEADING_1], then
     * clear, then only BOLD is reapplied. Otherwise the size is applied in px.
     */
    private void applyFontSizeEffect(int fontSize) {

        RTEditText rtEditText = getActiveEditor();

        // A bare cursor (start equals end) leaves the text unchanged.
        if (rtEditText == null || rtEditText.getSelectionStart() == rtEditText.getSelectionEnd()) {
            return;
        }

        List<Integer> valuesInSelection = Effects.FONTSIZE.valuesInSelection(rtEditText).stream()
                .map(size -> (int) DisplayUnitsHelper.pxToSp(size))
                .collect(Collectors.toList());

        if (fuzzyContains(valuesInSelection, fontSize)) {
            // Captured before onClearFormatting, which would otherwise remove these effects before
            // they can be read.
            List<TextEffect> toBeUnselectedTextEffects = getTextEffectsForSelectedText(rtEditText);
            richTextManager.onClearFormatting();

            applyEffects(toBeUnselectedTextEffects, mapToTextEffect(fontSize));
            return;
        }

        richTextManager.onEffectSelected(Effects.FONTSIZE, DisplayUnitsHelper.spToPx(fontSize));
    }

    /**
     * If the effect exists anywhere in the selection, onClearFormatting runs instead of removing
     * only this effect. Unlike applyFontSizeEffect, nothing is reapplied afterwards.
     */
    private void applyBooleanEffect(Effect<Boolean, ?> effect) {
        RTEditText rtEditText = getActiveEditor();
        if (rtEditText == null) {
            return;
        }
        if (effect.existsInSelection(rtEditText)) {
            richTextManager.onClearFormatting();
            return;
        }
        richTextManager.onEffectSelected(effect, true);
    }

    /**
     * Only the three exact sizes map to an effect. Any other size gives NONE, which matches no
     * list entry in applyEffects, so nothing is skipped.
     */
    private TextEffect mapToTextEffect(int fontSize) {
        switch (fontSize) {
            case HEADING_1_SIZE:
                return TextEffect.HEADING_1;
            case HEADING_2_SIZE:
                return TextEffect.HEADING_2;
            case BODY_SIZE:
                return TextEffect.BODY;
            default:
                return TextEffect.NONE;
        }
    }

    /**
     * Any effect class other than the four boolean ones maps to NONE.
     */
    private TextEffect mapToTextEffect(Effect<Boolean, ?> effect) {
        if (effect instanceof BoldEffect) {
            return TextEffect.BOLD;
        } else if (effect instanceof ItalicEffect) {
            return TextEffect.ITALIC;
        } else if (effect instanceof UnderlineEffect) {
            return TextEffect.UNDERLINE;
        } else if (effect instanceof StrikethroughEffect) {
            return TextEffect.STRIKETHROUGH;
        } else {
            return TextEffect.NONE;
        }
    }

    /**
     * Reapplies each listed effect through RTManager in list order, skipping unselect. NONE has no
     * case in the switch, so it is ignored.
     */
    private void applyEffects(List<TextEffect> textEffects, TextEffect unselect) {
        for (TextEffect markupEffect : textEffects) {
            if (markupEffect == unselect) continue;

            switch (markupEffect) {
                case BOLD:
                    richTextManager.onEffectSelected(Effects.BOLD, true);
                    break;

                case ITALIC:
                    richTextManager.onEffectSelected(Effects.ITALIC, true);
                    break;

                case UNDERLINE:
                    richTextManager.onEffectSelected(Effects.UNDERLINE, true);
                    break;

                case STRIKETHROUGH:
                    richTextManager.onEffectSelected(Effects.STRIKETHROUGH, true);
                    break;

                case HEADING_1:
                    richTextManager.onEffectSelected(Effects.FONTSIZE, DisplayUnitsHelper.spToPx(HEADING_1_SIZE));
                    break;

                case HEADING_2:
                    richTextManager.onEffectSelected(Effects.FONTSIZE, DisplayUnitsHelper.spToPx(HEADING_2_SIZE));
                    break;

                case BODY:
                    richTextManager.onEffectSelected(Effects.FONTSIZE, DisplayUnitsHelper.spToPx(BODY_SIZE));
                    break;
            }

        }
    }

    /**
     * Each public action below applies its change and then calls notifyListeners, so observers see
     * the new formatting.
     */
    public void setHeading1() {
        checkIfInitializedProperly();

        applyFontSizeEffect(HEADING_1_SIZE);
        notifyListeners();
    }

    public void setHeading2() {
        checkIfInitializedProperly();

        applyFontSizeEffect(HEADING_2_SIZE);
        notifyListeners();
    }

    public void setBody() {
        checkIfInitializedProperly();

        applyFontSizeEffect(BODY_SIZE);
        notifyListeners();
    }

    public void setBold() {
        checkIfInitializedProperly();

        applyBooleanEffect(Effects.BOLD);
        notifyListeners();
    }

    public void setItalic() {
        checkIfInitializedProperly();

        applyBooleanEffect(Effects.ITALIC);
        notifyListeners();
    }

    public void setUnderline() {
        checkIfInitializedProperly();

        applyBooleanEffect(Effects.UNDERLINE);
        notifyListeners();
    }

    public void setStrikethrough() {
        checkIfInitializedProperly();

        applyBooleanEffect(Effects.STRIKETHROUGH);
        notifyListeners();
    }

    /**
     * Clears formatting through RTManager.
     */
    public void clear() {
        checkIfInitializedProperly();

        richTextManager.onClearFormatting();
        notifyListeners();
    }

    /**
     * Undo and redo also notify, since the effects under the selection may change.
     */
    public void undo() {
        checkIfInitializedProperly();

        richTextManager.onUndo();
        notifyListeners();
    }

    public void redo() {
        checkIfInitializedProperly();

        richTextManager.onRedo();
        notifyListeners();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after each edit in an editor registered with a listener.
     */
    @Override
    public void afterTextChanged(Editable s) {
        notifyListeners();
    }

    /**
     * Only the focused editor's listener is invoked. postValue delivers on the main thread later,
     * and rapid calls may collapse into the last value.
     */
    private void notifyListeners() {
        for (Map.Entry<RTEditText, RichTextEditListener> entry : richTextEditListeners.entrySet()) {
            if (entry.getKey().isFocused()) {
                entry.getValue().invoke();
            }
        }

        if (weakEditor.get() != null) {
            textEffectsMutableLiveData.postValue(getTextEffectsForSelectedText(weakEditor.get()));
        }
    }

    private void checkIfInitializedProperly() {
        if (richTextManager == null) {
            throw new IllegalStateException("richTextManager is null, you forgot to call onCreate()");
        }
    }

    /**
     * Returns an empty list for a null editor. Otherwise the list keeps a fixed order: the boolean
     * effects first, then HEADING_1, HEADING_2, BODY. A selection mixing 24 sp and 14 sp yields
     * both HEADING_1 and BODY.
     */
    public List<TextEffect> getTextEffectsForSelectedText(RTEditText currentRTEditText) {
        if (currentRTEditText == null) {
            return Collections.emptyList();
        }

        List<Integer> textSize = null;
        boolean hasBoldEffect = false;
        boolean hasItalicEffect = false;
        boolean hasUnderlineEffect = false;
        boolean hasAbsoluteSizeEffect = false;
        boolean hasStrikeThroughEffect = false;

        //gather all textEffects
        for (Effect<?, ?> effect : Effects.ALL_EFFECTS) {
            if (effect.existsInSelection(currentRTEditText)) {
                if (effect instanceof BoldEffect) {
                    hasBoldEffect = true;
                } else if (effect instanceof ItalicEffect) {
                    hasItalicEffect = true;
                } else if (effect instanceof UnderlineEffect) {
                    hasUnderlineEffect = true;
                } else if (effect instanceof StrikethroughEffect) {
                    hasStrikeThroughEffect = true;
                } else if (effect instanceof AbsoluteSizeEffect) {
                    hasAbsoluteSizeEffect = true;
                    // Converted from px back to sp so it can be compared with the size constants.
                    textSize = Effects.FONTSIZE.valuesInSelection(currentRTEditText).stream()
                            .map(size -> (int) DisplayUnitsHelper.pxToSp(size))
                            .collect(Collectors.toList());
                }
            }
        }

        final ArrayList<TextEffect> textEffects = new ArrayList<>();

        if (hasBoldEffect) {
            textEffects.add(TextEffect.BOLD);
        }
        if (hasItalicEffect) {
            textEffects.add(TextEffect.ITALIC);
        }
        if (hasUnderlineEffect) {
            textEffects.add(TextEffect.UNDERLINE);
        }
        if (hasStrikeThroughEffect) {
            textEffects.add(TextEffect.STRIKETHROUGH);
        }
        // Sizes of 15 to 19 or 22 sp fall outside every 1 sp window, so a size effect can exist
        // without any size entry being added.
        if (hasAbsoluteSizeEffect && textSize != null && fuzzyContains(textSize, HEADING_1_SIZE)) {
            textEffects.add(TextEffect.HEADING_1);
        }
        if (hasAbsoluteSizeEffect && textSize != null && fuzzyContains(textSize, HEADING_2_SIZE)) {
            textEffects.add(TextEffect.HEADING_2);
        }
        if (hasAbsoluteSizeEffect && textSize != null && fuzzyContains(textSize, BODY_SIZE)) {
            textEffects.add(TextEffect.BODY);
        }

        Timber.d("textEffects: %s", textEffects);

        return textEffects;
    }

    /**
     * Replaces the editor read by notifyListeners. The referenced editor must still exist when
     * this is called, or get() throws on null.
     */
    public void registerForSelectionTracking(WeakReference<RTEditText> currentRTEditText) {
        this.weakEditor = currentRTEditText;
        currentRTEditText.get().setOnTouchListener((view, motionEvent) -> {
            if (currentRTEditText.get() == null) {
                return false;
            }

            // Handler() binds to the calling thread's looper. The 100 ms delay reads the selection
            // after the editor itself has handled the touch, since the listener returns false and
            // lets the editor process the event.
            new Handler().postDelayed(() -> textEffectsMutableLiveData.postValue(getTextEffectsForSelectedText(currentRTEditText.get())), 100);
            return false;
        });
    }

    /**
     * Matches within plus or minus 1, so 23, 24 and 25 all count as 24. This absorbs truncation in
     * the px-to-sp conversion.
     */
    private boolean fuzzyContains(List<Integer> textSize, int fontSize) {
        for (Integer i : textSize) {
            if (fontSize == i || fontSize - 1 == i || fontSize + 1 == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null before onCreate.
     */
    public RTManager getRichTextManager() {
        return richTextManager;
    }

}
