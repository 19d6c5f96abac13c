/*
 * Builds the sort list view. It inflates its layout into itself and fills the list with a sort
 * adapter set up with the given type and listener.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.sort;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import notes.notebook.todolist.notepad.checklist.data.models.SortType;
import notes.notebook.todolist.notepad.checklist.databinding.WidgetSortBinding;

public class WidgetSort extends ConstraintLayout {

    public WidgetSort(Context context, SortType selectedSort, SortAdapter.OnSortSelectedListener onSortSelectedListener) {
        super(context);
        init(context, selectedSort, onSortSelectedListener);
    }

    private void init(Context context, SortType selectedSort, SortAdapter.OnSortSelectedListener onSortSelectedListener) {
        // Passing true attaches the inflated layout to this view as its children.
        WidgetSortBinding binding = WidgetSortBinding.inflate(LayoutInflater.from(context), this, true);

        SortAdapter adapter = new SortAdapter();
        adapter.setOnSortSelectedListener(onSortSelectedListener);
        // Setting the type before the adapter is attached lets the first bind already highlight
        // that row.
        adapter.setSortType(selectedSort);
        binding.recyclerView.setAdapter(adapter);
    }

}
