package notes.notebook.todolist.notepad.checklist.util.helpers;

import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class DateHelperTest {

    /**
     * Seconds in; today shows only the time, the same day a year earlier the full date.
     */
    @Test
    public void anUpdateTodayShowsTheTimeAndAnyOtherDayTheDate() {
        Calendar now = Calendar.getInstance();
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);

        assertTrue(DateHelper.formatToUpdatedAt(now.getTimeInMillis() / 1000).matches("\\d\\d:\\d\\d"));
        assertTrue(DateHelper.formatToUpdatedAt(lastYear.getTimeInMillis() / 1000).matches("\\d\\d \\S+ \\d{4}"));
    }
}
