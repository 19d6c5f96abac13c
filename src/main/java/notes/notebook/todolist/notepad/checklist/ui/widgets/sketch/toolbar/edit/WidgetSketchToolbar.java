/*
 * A title bar for the sketch screen with save, discard, navigation and delete buttons. Setup wires
 * each button once to a lambda that reads the matching listener field at click time. Because of
 * that, the setters can be called or replaced at any point without rewiring, and a button whose
 * listener was never set does nothing.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.sketch.toolbar.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import notes.notebook.todolist.notepad.checklist.databinding.WidgetToolbarSketchBinding;

public class WidgetSketchToolbar extends FrameLayout {

    private WidgetToolbarSketchBinding binding;
    /**
     * Each listener stays null until its setter is called; the lambdas in init check for null
     * before calling it.
     */
    private View.OnClickListener onSaveClicked, onDiscardClicked, onNavigationClicked, onDeleteClicked;

    public WidgetSketchToolbar(@NonNull Context context) {
        super(context);
        init();
    }

    public WidgetSketchToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetSketchToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnSaveClicked(View.OnClickListener onSaveClicked) {
        this.onSaveClicked = onSaveClicked;
    }

    public void setOnDiscardClicked(View.OnClickListener onDiscardClicked) {
        this.onDiscardClicked = onDiscardClicked;
    }

    public void setOnNavigationClicked(View.OnClickListener onNavigationClicked) {
        this.onNavigationClicked = onNavigationClicked;
    }

    public void setOnDeleteClicked(View.OnClickListener onDeleteClicked) {
        this.onDeleteClicked = onDeleteClicked;
    }

    private void init() {
        // The layout is attached as a child of this FrameLayout. Every constructor calls init, so
        // binding is ready as soon as construction ends.
        binding = WidgetToolbarSketchBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.save.setOnClickListener(view -> {
            if (onSaveClicked != null) {
                onSaveClicked.onClick(view);
            }
        });
        binding.discard.setOnClickListener(view -> {
            if (onDiscardClicked != null) {
                onDiscardClicked.onClick(view);
            }
        });
        binding.navigation.setOnClickListener(view -> {
            if (onNavigationClicked != null) {
                onNavigationClicked.onClick(view);
            }
        });
        binding.delete.setOnClickListener(view -> {
            if (onDeleteClicked != null) {
                onDeleteClicked.onClick(view);
            }
        });
    }
    /**
     * Writes straight into the bound title view and can be called any time after construction.
     */
    public void setTitle(String title) {
        binding.title.setText(title);
    }
}
