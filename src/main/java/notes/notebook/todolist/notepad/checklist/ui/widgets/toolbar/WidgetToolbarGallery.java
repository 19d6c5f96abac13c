/*
 * Wraps an inflated gallery toolbar layout and lets the caller attach click listeners to its
 * navigation, delete and share buttons and set its title text. It holds no state beyond the
 * binding, which every constructor creates through init before any setter can run.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import notes.notebook.todolist.notepad.checklist.databinding.WidgetToolbarGalleryBinding;

public class WidgetToolbarGallery extends FrameLayout {

    private WidgetToolbarGalleryBinding binding;

    public WidgetToolbarGallery(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WidgetToolbarGallery(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WidgetToolbarGallery(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnNavigationClickListener(@Nullable OnClickListener listener) {
        binding.navigation.setOnClickListener(listener);
    }

    public void setOnDeleteClickListener(@Nullable OnClickListener listener) {
        binding.delete.setOnClickListener(listener);
    }

    public void setOnShareClickListener(@Nullable OnClickListener listener) {
        binding.share.setOnClickListener(listener);
    }

    /**
     * Writes straight into the title view, replacing any text set earlier.
     */
    public void setTitle(@NonNull String title) {
        binding.title.setText(title);
    }

    private void init(@NonNull Context context) {
        // Attaches the inflated layout to this view; no styled attributes are read, so attrs and
        // defStyle reach only the FrameLayout superclass.
        binding = WidgetToolbarGalleryBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
