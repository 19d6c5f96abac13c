/*
 * Drives a Robolectric run as a small activity manager: a deque of Entry objects mirrors the back
 * stack. Each loop step idles the main looper, drops finished activities and passes their results
 * down, then handles one thing: starting or bringing forward an activity the app launched,
 * answering a system permission screen, capturing a settled screen, or performing the next
 * requested click. The run ends when the stack empties, the clicks run out, a click target is
 * missing, or after 60 steps.
 */
package notes.notebook.todolist.notepad.checklist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/**
 * Starts the app as the launcher does: App from the manifest, LauncherActivity with the launcher intent, then every
 * activity the app asks for, as the system would. Prints each screen's activity and texts and writes a PNG of it
 * (target/screenshots). -Dclicks=a,b clicks those view ids (or, where no id has the name, the views showing that
 * text) one after another on the screen shown.
 * Not part of the test suite (no Test suffix); run with: mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** An activity on the back stack and the intent its caller started it with. */
    private static final class Entry {
        /**
         * Not final, because recreated puts the new instance here after the activity is recreated.
         */
        Activity activity;
        final Intent intent;
        /**
         * True once this screen's texts and image were recorded; cleared whenever a click, a
         * result, a new intent or a recreation may have changed what it shows.
         */
        boolean shown;

        Entry(Activity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent resolves to the activity that the manifest marks as the launcher
        // entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        Deque<String> clicks = new ArrayDeque<>();
        // Example: -Dclicks=save,,OK queues save and then OK; empty pieces are dropped, and
        // without the property the queue stays empty.
        for (String id : System.getProperty("clicks", "").split(",")) {
            if (!id.trim().isEmpty()) clicks.add(id.trim());
        }
        Deque<Entry> stack = new ArrayDeque<>();
        stack.push(start(launch));
        int screen = 0;
        // Each step does at most one start, answer, capture or click, so 60 steps bound the whole
        // run even when the app keeps starting activities.
        for (int step = 0; step < 60; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            Entry top = popFinished(stack);
            // Started activities are handled before any capture, so a screen that at once opens
            // another is never captured.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // An intent with no component is an implicit system intent such as a permission
                // request, so no activity is built for it.
                if (next.getComponent() == null) {
                    System.out.println("StartApp: system intent " + next.getAction() + " " + next.getData());
                    answerAsUser(app, next, top);
                } else if (!bringToFront(stack, next)) {
                    stack.push(start(next));
                }
                // The next round lets the new activity settle and drains any further started
                // intents before anything is captured.
                continue;
            }
            if (top == null) {
                System.out.println("StartApp: no activity left");
                break;
            }
            Activity activity = top.activity;
            if (!top.shown) {
                // After the extra second, the top is checked again: if it finished, was recreated,
                // or something new was started meanwhile, the capture waits for a later step.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // let the screen's animations end
                if (popFinished(stack) != top || top.activity != activity || shadowOf(app).peekNextStartedActivity() != null) {
                    continue;
                }
                top.shown = true;
                // Example: the third captured screen, showing MainActivity, is named
                // 03-MainActivity.
                String name = String.format("%02d-%s", ++screen, activity.getClass().getSimpleName());
                List<String> texts = new ArrayList<>();
                collectTexts(activity.getWindow().getDecorView(), texts);
                System.out.println("StartApp: screen " + name + " " + texts);
                System.out.println("StartApp: -> " + Shots.capture(activity, name));
                continue;
            }
            // A click is only made on a screen that was already captured; once the queue is empty,
            // the run stops after the last capture.
            if (clicks.isEmpty()) break;
            String id = clicks.poll();
            // When no id resource has the name, getIdentifier returns 0, the lookup normally finds
            // nothing, and the text search follows.
            View view = activity.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
            if (view == null) {
                view = clickableByText(activity.getWindow().getDecorView(), id);
            }
            if (view == null) {
                System.out.println("StartApp: no view " + id + " on " + activity.getClass().getSimpleName());
                break;
            }
            System.out.println("StartApp: click " + id + " (" + view.getClass().getSimpleName() + ")");
            view.performClick();
            // A click may change the screen without starting an activity, so the same activity is
            // captured again.
            top.shown = false;
        }
    }

    /** Pops the finished activities, handing each one's result to the activity below it; returns the top. */
    private static Entry popFinished(Deque<Entry> stack) {
        Entry top = stack.peek();
        while (top != null && (top.activity.isFinishing() || top.activity.isDestroyed())) {
            // A destroyed activity that was not finishing stays on the stack when a replacement is
            // found, and the loop checks the new instance; without a replacement it is popped like
            // a finished one.
            if (!top.activity.isFinishing() && recreated(top)) continue;
            stack.pop();
            Entry caller = stack.peek();
            Activity done = top.activity;
            if (caller != null) {
                // The finished activity's result code and data go to the caller's
                // onActivityResult, matched to the caller's request by the intent that started the
                // finished activity.
                shadowOf(caller.activity).receiveResult(top.intent, shadowOf(done).getResultCode(),
                        shadowOf(done).getResultIntent());
                caller.shown = false;
            }
            top = caller;
        }
        return top;
    }

    /** An activity destroyed without finishing was recreated (a language change): its new instance takes its place. */
    private static boolean recreated(Entry entry) {
        // The first resumed activity of the same class that is not the old instance is taken to be
        // its replacement.
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (activity.getClass() == entry.activity.getClass() && activity != entry.activity) {
                entry.activity = activity;
                entry.shown = false;
                return true;
            }
        }
        return false;
    }

    /** CLEAR_TOP, SINGLE_TOP or REORDER_TO_FRONT to an activity on the stack: it comes to the front with the intent. */
    private static boolean bringToFront(Deque<Entry> stack, Intent intent) {
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
        // Without any of these flags, a new instance is pushed even when that class is already on
        // the stack.
        if ((intent.getFlags() & flags) == 0) return false;
        Entry found = null;
        // The deque iterates from the top down, so the topmost entry of the class is chosen.
        for (Entry entry : stack) {
            if (entry.activity.getClass().getName().equals(intent.getComponent().getClassName())) {
                found = entry;
                break;
            }
        }
        if (found == null) return false;
        // Every activity above the chosen one is finished and popped, whichever of the three flags
        // was set.
        while (stack.peek() != found) {
            stack.pop().activity.finish();
        }
        System.out.println("StartApp: to front " + intent.getComponent().getShortClassName());
        // The existing activity receives the intent through onNewIntent instead of a new instance
        // being built.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(found.activity, intent);
        found.shown = false;
        return true;
    }

    /** The system's permission screens: the user allows what the app asks for. */
    private static void answerAsUser(Application app, Intent intent, Entry top) {
        if (top == null) return;
        Activity activity = top.activity;
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            // Only the top activity's most recent permission request is answered; without one,
            // nothing happens.
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null) return;
            String[] names = request.requestedPermissions;
            // Granting in the shadow application first makes later permission checks agree with
            // the results delivered below.
            shadowOf(app).grantPermissions(names);
            int[] results = new int[names.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            System.out.println("StartApp: user allows " + Arrays.toString(names));
            activity.onRequestPermissionsResult(request.requestCode, names, results);
        } else if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(intent.getAction())) {
            // Overlay access is granted globally, and RESULT_OK goes back to the activity that
            // opened the settings screen.
            ShadowSettings.setCanDrawOverlays(true);
            System.out.println("StartApp: user allows display over other apps");
            shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        }
    }

    private static Entry start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws when the component class is not an Activity, and Class.forName throws
        // when the class cannot be found.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("StartApp: start " + cls.getName());
        // setup takes the activity through create, start, resume and making it visible, so it can
        // be measured and captured.
        return new Entry(Robolectric.buildActivity(cls, intent).setup().get(), intent);
    }

    /** A shown view with that text, or the first clickable view in its row (a list item's check box, say). */
    private static View clickableByText(View root, String text) {
        View label = findText(root, text);
        // The search climbs from the label to each parent in turn, returning the first shown
        // clickable view found inside it; for example, a text inside a list row whose check box
        // comes first yields the check box. With no label, the loop does not run and null is
        // returned.
        for (View row = label; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
            View clickable = firstClickable(row);
            if (clickable != null) return clickable;
        }
        return null;
    }

    private static View findText(View view, String text) {
        // Hidden subtrees are skipped, the text must match exactly, and the first match in
        // depth-first order is the one returned.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View firstClickable(View view) {
        // A clickable view wins over its children, so the outermost clickable view in the row is
        // chosen.
        if (view.isClickable() && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstClickable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view with no visible area on screen is skipped together with its children, so only
        // texts the screen really shows are collected, in depth-first order.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
