/*
 * A tool panel offering colour swatches, stroke sizes and an eraser button. Setup inflates the
 * layout, reads the colour and stroke-size resource arrays, and hands them to two adapters shown
 * in the bound lists. The setter methods pass user choices from those adapters and from the eraser
 * button to callers. Setting a colour listener reports the current selection right away, so the
 * caller starts in sync with the panel.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.toolbar.edit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.databinding.WidgetSketchToolsBarBinding;
import notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.toolbar.edit.color.SketchColorAdapter;
import notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.toolbar.edit.color.SketchColorListener;
import notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.toolbar.edit.stroke.SketchStrokeAdapter;
import notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.toolbar.edit.stroke.SketchStrokeSizeListener;

public class WidgetSketchEditTools extends FrameLayout {

    private WidgetSketchToolsBarBinding binding;
    private SketchColorAdapter sketchColorAdapter;
    private SketchStrokeAdapter sketchStrokeAdapter;

    public WidgetSketchEditTools(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WidgetSketchEditTools(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WidgetSketchEditTools(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(@NonNull Context context) {
        binding = WidgetSketchToolsBarBinding.inflate(LayoutInflater.from(context), this, true);
        final int[] colors = context.getResources().getIntArray(R.array.sketch_colors);
        final TypedArray strokes = context.getResources().obtainTypedArray(R.array.sketch_stroke_sizes);
        final int[] strokeSizes = new int[strokes.length()];
        for (int i = 0; i < strokes.length(); i++) {
            // Each entry is resolved to whole pixels for the current screen; 1 is used when an
            // entry cannot be read as a dimension.
            strokeSizes[i] = strokes.getDimensionPixelSize(i, 1);
        }
        sketchColorAdapter = new SketchColorAdapter(colors);
        sketchStrokeAdapter = new SketchStrokeAdapter(strokeSizes);
        binding.sketchColors.setAdapter(sketchColorAdapter);
        binding.sketchStrokeSizes.setAdapter(sketchStrokeAdapter);
        // The typed array is released only after every size has been copied out, and it must not
        // be read after this call.
        strokes.recycle();
    }

    public void setOnEraseClickListener(View.OnClickListener onEraseClickListener) {
        // Each call replaces the eraser's previous click handler. The stroke adapter's selection
        // is updated before the caller's handler runs.
        binding.eraser.setOnClickListener(view -> {
            sketchStrokeAdapter.setSelectedStrokeSize(0);
            onEraseClickListener.onClick(view);
        });
    }

    public void setOnColorClickListener(SketchColorListener sketchColorListener) {
        sketchColorAdapter.setOnColorListener(sketchColorListener);
        // The listener fires once immediately with the colour already selected in the adapter.
        sketchColorListener.onColorSelected(sketchColorAdapter.getSelectedColor());
    }

    public void setOnStrokeSizeClickListener(SketchStrokeSizeListener sketchStrokeSizeListener) {
        sketchStrokeAdapter.setOnStrokeSizeListener(sketchStrokeSizeListener);
    }
}
