/*
 * Formats timestamps for display. Creation times always show as a date. Update and reminder times
 * show only the time of day when they fall on today, and a date otherwise. Creation and update
 * times arrive in seconds, reminder times in milliseconds. Both patterns use the default locale
 * and time zone.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateHelper
{
    
    /**
     * Day, abbreviated month name and four-digit year. The month name follows the default locale.
     */
    private static final String DATE_FORMAT = "dd MMM yyyy";
    
    /**
     * Hours in 24-hour form and minutes, e.g. 14:05.
     */
    private static final String TIME_FORMAT = "HH:mm";
    
    public DateHelper()
    {
    }
    
    public static String formatToCreatedAt(long date)
    {
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        // The input is seconds since the epoch, and multiplying by 1000 gives the milliseconds
        // that Date expects.
        Date d = new Date(date * 1000L);
        
        return df.format(d);
    }
    
    public static String formatToUpdatedAt(long date)
    {
        Date updateDate = new Date(date * 1000L);
        SimpleDateFormat df;
        
        Calendar calendar = Calendar.getInstance();
        Calendar updateCalendar = Calendar.getInstance();
        updateCalendar.setTime(updateDate);
        
        // The same year and the same day of year in the default time zone counts as today. Then
        // only the time is shown; any other day shows the date.
        if (calendar.get(Calendar.YEAR) == updateCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == updateCalendar.get(Calendar.DAY_OF_YEAR))
        {
            df = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
            
        }
        else
        {
            df = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
            
        }
        
        return df.format(updateDate);
    }

    public static String formatReminderTime(long date)
    {
        // Unlike the other two methods, the argument is already in milliseconds, so it is not
        // multiplied.
        Date reminderDate = new Date(date);
        SimpleDateFormat df;

        Calendar calendar = Calendar.getInstance();
        Calendar reminderCalendar = Calendar.getInstance();
        reminderCalendar.setTime(reminderDate);

        if (calendar.get(Calendar.YEAR) == reminderCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == reminderCalendar.get(Calendar.DAY_OF_YEAR))
        {
            df = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());

        }
        else
        {
            df = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());

        }

        return df.format(reminderDate);
    }
    
}
