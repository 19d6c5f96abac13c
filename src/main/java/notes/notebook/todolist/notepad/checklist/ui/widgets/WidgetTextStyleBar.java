/*
 * Provides a bar of formatting buttons that pass each tap to a RichTextService and show which
 * effects are active. setRichTextService must be called before undo or redo, and before any button
 * does anything, because it both stores the service and attaches the button listeners.
 * setTextEffects only changes the buttons' selected state and never calls the service, so the
 * caller feeds the current effects back into the bar.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.List;

import notes.notebook.todolist.notepad.checklist.databinding.WidgetTextStyleBarBinding;
import notes.notebook.todolist.notepad.checklist.services.RichTextService;

public class WidgetTextStyleBar extends FrameLayout {


    private WidgetTextStyleBarBinding binding;
    /**
     * Read only by undo and redo; the button lambdas capture the argument passed to
     * setRichTextService instead.
     */
    private RichTextService richTextService;

    public WidgetTextStyleBar(Context context) {
        super(context);
        init();
    }

    public WidgetTextStyleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetTextStyleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        binding = WidgetTextStyleBarBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }


    /**
     * Calling this again replaces all eight listeners, so taps then go only to the newest service.
     * The clear button gets an action here but never a selected state.
     */
    public void setRichTextService(RichTextService richTextService) {
        this.richTextService = richTextService;

        binding.formatH1.setOnClickListener(view -> richTextService.setHeading1());
        binding.formatH2.setOnClickListener(view -> richTextService.setHeading2());

        binding.formatBody.setOnClickListener(view -> richTextService.setBody());

        binding.formatBold.setOnClickListener(view -> richTextService.setBold());
        binding.formatItalic.setOnClickListener(view -> richTextService.setItalic());
        binding.formatUnderline.setOnClickListener(view -> richTextService.setUnderline());
        binding.formatStrikethrough.setOnClickListener(view -> richTextService.setStrikethrough());
        binding.formatClear.setOnClickListener(view -> richTextService.clear());
    }

    /**
     * Delegates to the service given to setRichTextService.
     */
    public void undo() {
        richTextService.undo();
    }

    /**
     * Like undo, this needs setRichTextService to have run first.
     */
    public void redo() {
        richTextService.redo();
    }

    /**
     * Every button is cleared, then selected only if its effect is in the list. For example,
     * [HEADING_1, BOLD] selects H1 and Bold and leaves the other five unselected, and an empty
     * list unselects all of them. The list must not be null.
     */
    public void setTextEffects(List<RichTextService.TextEffect> textEffects) {
        resetSelection();

        binding.formatBody.setSelected(textEffects.contains(RichTextService.TextEffect.BODY));

        binding.formatH1.setSelected(textEffects.contains(RichTextService.TextEffect.HEADING_1));
        binding.formatH2.setSelected(textEffects.contains(RichTextService.TextEffect.HEADING_2));

        binding.formatBold.setSelected(textEffects.contains(RichTextService.TextEffect.BOLD));
        binding.formatItalic.setSelected(textEffects.contains(RichTextService.TextEffect.ITALIC));
        binding.formatUnderline.setSelected(textEffects.contains(RichTextService.TextEffect.UNDERLINE));
        binding.formatStrikethrough.setSelected(textEffects.contains(RichTextService.TextEffect.STRIKETHROUGH));
    }

    /**
     * Covers the same seven buttons that setTextEffects can select.
     */
    private void resetSelection() {
        binding.formatBody.setSelected(false);

        binding.formatH1.setSelected(false);
        binding.formatH2.setSelected(false);

        binding.formatBold.setSelected(false);
        binding.formatItalic.setSelected(false);
        binding.formatUnderline.setSelected(false);
        binding.formatStrikethrough.setSelected(false);
    }
}
