/*
 * Starts MainActivity on a later start and checks the consent outcome. UMP's consent information
 * must allow ad requests, and ConsentHelper must send exactly one privacy-options status through
 * LocalBroadcastManager, carrying false.
 */
package notes.notebook.todolist.notepad.checklist.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import notes.notebook.todolist.notepad.checklist.ui.main.MainActivity;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;

@RunWith(RobolectricTestRunner.class)
public class ConsentHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theStartAsksForAdConsentAndReportsWhetherPrivacyOptionsAreRequired() {
        List<Boolean> required = new ArrayList<>();
        // The receiver is registered before the activity is set up, so a status broadcast sent
        // during startup is caught.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default is true, so a broadcast that lacks the extra would be recorded as
                // true and fail the check for false.
                required.add(intent.getBooleanExtra(ConsentHelper.PRIVACY_OPTIONS_REQUIRED, true));
            }
        }, new IntentFilter(ConsentHelper.PRIVACY_OPTIONS_REQUIREMENT_STATUS));
        // Marks this as a later start, not the app's first, before MainActivity runs.
        MainAppData.getInstance(app).setIsFirstStart(false);

        Robolectric.buildActivity(MainActivity.class).setup();

        assertTrue(UserMessagingPlatform.getConsentInformation(app).canRequestAds());
        // the stand-in's consent is not required
        assertEquals(List.of(false), required);
    }
}
