/*
 * A layout holding one RecyclerView that lists the type filter rows followed by the color filter
 * rows, each kind reporting taps through its own listener. Only the five-argument constructor
 * attaches adapters. The standard view constructors inflate the same layout but leave the list
 * without an adapter, so it shows nothing.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ConcatAdapter;

import notes.notebook.todolist.notepad.checklist.data.models.FilterType;
import notes.notebook.todolist.notepad.checklist.databinding.WidgetFilterBinding;

public class WidgetFilter extends ConstraintLayout {
    public WidgetFilter(
        Context context,
        int color,
        FilterType filterType,
        ColorFilterAdapter.OnColorSelectedListener onColorSelectedListener,
        TypeFilterAdapter.OnTypeFilterSelectedListener onTypeFilterSelectedListener
    ) {
        super(context);
        // init does the inflation itself, so this path inflates the layout only once.
        init(context, color, filterType, onColorSelectedListener, onTypeFilterSelectedListener);
    }

    public WidgetFilter(@NonNull Context context) {
        super(context);
        WidgetFilterBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public WidgetFilter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        WidgetFilterBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public WidgetFilter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WidgetFilterBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private void init(
            Context context,
            int color,
            FilterType filterType,
            ColorFilterAdapter.OnColorSelectedListener onColorSelectedListener,
            TypeFilterAdapter.OnTypeFilterSelectedListener onTypeFilterSelectedListener
    ) {
        // getContext() returns the context handed to super, the same one that is passed to init.
        ColorFilterAdapter colorFilterAdapter = new ColorFilterAdapter(
                getContext(),
                color,
                onColorSelectedListener
        );
        TypeFilterAdapter typeFilterAdapter = new TypeFilterAdapter(filterType, onTypeFilterSelectedListener);

        // The argument order fixes the on-screen order: every type row comes before the first
        // color row.
        ConcatAdapter concatAdapter = new ConcatAdapter(typeFilterAdapter, colorFilterAdapter);

        // Inflated with attachToParent true, so the layout becomes a child of this view; its
        // RecyclerView then gets the combined adapter.
        WidgetFilterBinding binding = WidgetFilterBinding.inflate(LayoutInflater.from(context), this, true);
        binding.recyclerView.setAdapter(concatAdapter);
    }
}
