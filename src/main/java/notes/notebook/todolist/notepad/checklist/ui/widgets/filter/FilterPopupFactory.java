/*
 * Shows a dropdown below an anchor view holding the type and color filter lists, preselected from
 * the current filter, and turns a tap into a Filter for the listener. Either choice notifies the
 * listener first and then dismisses the popup. The popup is also returned to the caller.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.filter;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.view.View;
import android.widget.PopupWindow;

import notes.notebook.todolist.notepad.checklist.data.models.Filter;
import notes.notebook.todolist.notepad.checklist.util.helpers.ColorHelper;

public class FilterPopupFactory {
    public static PopupWindow createFilterPopup(
        View view,
        Filter selectedFilter,
        OnFilterSelectedListener onFilterSelectedListener
    ) {
        PopupWindow popupWindow = new PopupWindow(WRAP_CONTENT, WRAP_CONTENT);
        popupWindow.setContentView(new WidgetFilter(view.getContext(),
                selectedFilter.color,
                selectedFilter.type,
                color -> {
                    // The color's display name is resolved from the content view's resources,
                    // which exist by the time a row can be tapped.
                    Filter filter = Filter.Factory.color(
                        ColorHelper.resolveNoteColorName(
                            popupWindow.getContentView().getResources(),
                            color
                        ),
                        color
                    );

                    onFilterSelectedListener.onFilterSelected(filter);
                    popupWindow.dismiss();
                },
                type -> {
                    onFilterSelectedListener.onFilterSelected(Filter.Factory.type(type));
                    popupWindow.dismiss();
                }
        ));

        // Focusable lets the popup take input focus while it is showing.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view);

        return popupWindow;
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(Filter filter);
    }
}
