package notes.notebook.todolist.notepad.checklist.databinding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import notes.notebook.todolist.notepad.checklist.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import notes.notebook.todolist.notepad.checklist.ui.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Each view binding inflates its layout and finds every view it binds, of the type it declares. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingFindsItsViewsInItsLayout() throws Exception {
        // the audio player reads the file's length; the host's player knows none without this
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(DataSource.toDataSource("none")));
        // an activity of the app's theme: layouts hold fragments and widgets that need one
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        activity.setTheme(R.style.Theme_XNote_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(activity);
        File classes = new File(getClass().getClassLoader()
                .getResource(getClass().getPackage().getName().replace('.', '/') + "/ActivityMainBinding.class").toURI())
                .getParentFile();
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String file : classes.list()) {
            // the main screen's layouts hold the nav host fragment: MainActivity inflates them in its own tests
            if (!file.endsWith("Binding.class") || file.equals("ActivityMainBinding.class") || file.equals("AppBarMainBinding.class")) {
                continue;
            }
            Class<?> binding = Class.forName(getClass().getPackage().getName() + "." + file.replace(".class", ""));
            ViewGroup parent = new FrameLayout(inflater.getContext());
            try {
                try {
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    inflate.invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException merge) {
                    // a <merge> layout: its binding inflates into a parent
                    binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                while (cause.getCause() != null) cause = cause.getCause();
                failures.add(binding.getSimpleName() + ": " + cause);
                continue;
            }
            inflated++;
        }
        assertTrue(failures.toString(), failures.isEmpty());
        assertTrue("only " + inflated + " bindings", inflated >= 75);
    }
}
