// Stand-in for com.takisoft.datetimepicker (not served here): the framework's time picker dialog.
package com.takisoft.datetimepicker;

import android.content.Context;

public class TimePickerDialog extends android.app.TimePickerDialog {

    public TimePickerDialog(Context context, int themeResId, OnTimeSetListener listener,
                            int hourOfDay, int minute, boolean is24HourView) {
        super(context, themeResId, listener, hourOfDay, minute, is24HourView);
    }
}
