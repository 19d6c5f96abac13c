/*
 * Lets the user pick a date and then a time through two chained picker dialogs, and passes the
 * combined moment to a listener. Both dialog callbacks write into one shared Calendar that starts
 * at the current time. The listener fires only after a time is chosen; dismissing either dialog
 * ends the flow without a call.
 */
package notes.notebook.todolist.notepad.checklist.ui.widgets.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.icu.util.Calendar;

import java.util.Date;

import notes.notebook.todolist.notepad.checklist.R;

public class DatePickerFactory {
    @SuppressLint("NewApi")
    public static void createDatePickerDialog(Context context, OnDateSelectedListener listener){
        // Fields the pickers never set, such as seconds and milliseconds, keep their values from
        // the moment this calendar was created.
        Calendar selected = Calendar.getInstance();

        // Built before the date dialog so the date callback can show it; the final true asks for a
        // 24-hour clock.
        com.takisoft.datetimepicker.TimePickerDialog timePickerDialog = new com.takisoft.datetimepicker.TimePickerDialog(context, R.style.Theme_XNote_DateTimePicker, (view, hour, minute) -> {
            selected.set(Calendar.HOUR_OF_DAY, hour);
            selected.set(Calendar.MINUTE, minute);
            listener.onDateSelected(selected.getTime());
        }, selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE), true);
        timePickerDialog.create();

        // The date is picked first; choosing it opens the time picker
        com.takisoft.datetimepicker.DatePickerDialog datePickerDialog = new com.takisoft.datetimepicker.DatePickerDialog(context, R.style.Theme_XNote_DateTimePicker, (view, year, month, dayOfMonth) -> {
            // This set leaves the hour and minute untouched; the time picker later overwrites just
            // those two fields.
            selected.set(year, month, dayOfMonth);
            timePickerDialog.show();
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.create();
        datePickerDialog.show();
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }
}
