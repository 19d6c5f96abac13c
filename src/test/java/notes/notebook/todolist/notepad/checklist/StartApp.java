package notes.notebook.todolist.notepad.checklist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does: App from the manifest, LauncherActivity with the launcher intent, then every
 * activity the app asks for, as the system would. Prints each screen's activity and texts and writes a PNG of it
 * (target/screenshots). -Dclicks=id1,id2 clicks those view ids one after another on the screen shown.
 * Not part of the test suite (no Test suffix); run with: mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** An activity on the back stack and the intent its caller started it with. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        boolean shown;

        Entry(ActivityController<? extends Activity> controller, Intent intent) {
            this.controller = controller;
            this.intent = intent;
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        Deque<String> clicks = new ArrayDeque<>();
        for (String id : System.getProperty("clicks", "").split(",")) {
            if (!id.trim().isEmpty()) clicks.add(id.trim());
        }
        Deque<Entry> stack = new ArrayDeque<>();
        stack.push(start(launch));
        int screen = 0;
        for (int step = 0; step < 40; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                if (next.getComponent() == null) {
                    System.out.println("StartApp: system intent " + next.getAction() + " " + next.getData());
                } else {
                    stack.push(start(next));
                }
                continue;
            }
            Entry top = stack.peek();
            while (top != null && (top.controller.get().isFinishing() || top.controller.get().isDestroyed())) {
                stack.pop();
                Entry caller = stack.peek();
                Activity done = top.controller.get();
                if (caller != null) {
                    shadowOf(caller.controller.get()).receiveResult(top.intent, shadowOf(done).getResultCode(),
                            shadowOf(done).getResultIntent());
                    caller.shown = false;
                }
                top = caller;
            }
            if (top == null) {
                System.out.println("StartApp: no activity left");
                break;
            }
            Activity activity = top.controller.get();
            if (!top.shown) {
                top.shown = true;
                String name = String.format("%02d-%s", ++screen, activity.getClass().getSimpleName());
                List<String> texts = new ArrayList<>();
                collectTexts(activity.getWindow().getDecorView(), texts);
                System.out.println("StartApp: screen " + name + " " + texts);
                System.out.println("StartApp: -> " + Shots.capture(activity, name));
                continue;
            }
            if (clicks.isEmpty()) break;
            String id = clicks.poll();
            View view = activity.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
            if (view == null) {
                System.out.println("StartApp: no view " + id + " on " + activity.getClass().getSimpleName());
                break;
            }
            System.out.println("StartApp: click " + id);
            view.performClick();
            top.shown = false;
        }
    }

    private static Entry start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("StartApp: start " + cls.getName());
        return new Entry(Robolectric.buildActivity(cls, intent).setup(), intent);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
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
