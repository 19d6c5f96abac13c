/*
 * Opens a sort chooser as a dropdown below the given view. The popup sizes itself to its content
 * and takes focus. It closes right after it passes the chosen type to the caller's listener.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.sort;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import notes.notebook.todolist.notepad.checklist.data.models.SortType;

public class SortPopupFactory {

    public interface OnSortSelectedListener {
        void onSortSelected(SortType sortType);
    }

    public static void createSortPopup(View view, SortType sortType, OnSortSelectedListener onSortSelectedListener) {
        PopupWindow popupWindow = new PopupWindow(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // Adapts the adapter's listener type to this factory's listener and dismisses the popup
        // after each choice.
        WidgetSort widgetSort = new WidgetSort(view.getContext(), sortType, selectedSort -> {
            onSortSelectedListener.onSortSelected(selectedSort);
            popupWindow.dismiss();
        });

        popupWindow.setContentView(widgetSort);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view);
    }

}
