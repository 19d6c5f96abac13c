// Stand-in for com.takisoft.datetimepicker (not served here): the framework's date picker dialog.
package com.takisoft.datetimepicker;

import android.content.Context;

public class DatePickerDialog extends android.app.DatePickerDialog {

    public DatePickerDialog(Context context, int themeResId, OnDateSetListener listener,
                            int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
    }
}
