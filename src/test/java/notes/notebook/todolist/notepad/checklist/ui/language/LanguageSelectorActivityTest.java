/*
 * Robolectric tests for choosing a language. In the selector, pressing back before any choice
 * shows a prompt instead of finishing. Ticking a row and pressing Select finishes the selector
 * with RESULT_OK and the chosen language code. From the main screen's drawer, the selector is
 * opened with FROM_SIDE_MENU, and the result it returns is stored and relabels the screen. shows()
 * searches a view tree for a TextView with exactly the given text.
 */
package notes.notebook.todolist.notepad.checklist.ui.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ui.main.MainActivity;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectorActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static boolean shows(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text still matches the
        // plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theSelectButtonAsksForAChoiceThenReturnsTheChosenLanguage() {
        LanguageSelectorActivity activity = Robolectric.buildActivity(LanguageSelectorActivity.class).setup().get();
        // Advancing the clock 100 ms lets work the selector posted during setup run before the
        // test acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View decor = activity.getWindow().getDecorView();

        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back with nothing chosen leaves the selector open and shows the select_language prompt.
        assertTrue(shows(decor, activity.getString(R.string.select_language)));
        assertFalse(activity.isFinishing());

        ListView list = activity.findViewById(R.id.list_view);
        // The fourth row's checkbox; the result checked below expects its code to be fr.
        list.getChildAt(3).findViewById(R.id.item_checkbox).performClick();
        activity.findViewById(R.id.select).performClick();
        // 400 ms of clock time lets the delayed result and finish take place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("fr", shadowOf(activity).getResultIntent().getStringExtra("result_language"));
    }

    @Test
    public void aLanguageChosenFromTheDrawerRelabelsTheMainScreen() {
        // Marks the app as past its first start before the main screen is built.
        MainAppData.getInstance(app).setIsFirstStart(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Clears the activities started during setup, so the next one read is the language
        // request.
        shadowOf(app).clearNextStartedActivities();
        controller.get().findViewById(R.id.changeLanguage).performClick();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(LanguageSelectorActivity.class.getName(), request.getComponent().getClassName());
        assertTrue(request.getBooleanExtra(LanguageSelectorActivity.FROM_SIDE_MENU, false));

        // Hands the main screen a result shaped like the selector's, with de as the code.
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("result_language", "de"));
        shadowOf(Looper.getMainLooper()).idle();  // the recreate the language change asked for

        assertEquals("de", MainAppData.getInstance(app).getLocale());
        // The drawer's All notes entry must now show its German label.
        assertTrue(shows(controller.get().findViewById(R.id.allNotes), "Alle Notizen"));
    }
}
