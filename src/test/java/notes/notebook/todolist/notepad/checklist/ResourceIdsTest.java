/*
 * Uses reflection to check that every static int in the app's R class and in two library R classes
 * equals the id that the Robolectric resources link for that name and type. Names that resolve to
 * nothing are skipped, and a minimum count at the end keeps the test from passing when hardly
 * anything matched.
 */
package notes.notebook.todolist.notepad.checklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checked-in R classes are compiled as they are: each resource they name must be linked at the id they give. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void everyCheckedInIdResolvesToTheResourceOfItsName() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int resolved = 0;
        for (Class<?> r : new Class<?>[] {R.class, com.zaldaro.materialrating.R.class, com.zaldaro.mdimens.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                // The styleable int fields hold index positions into attribute arrays, not
                // resource ids, so they cannot be compared with getIdentifier.
                if (type.getSimpleName().equals("styleable")) continue;
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) continue;
                    String name = field.getName();
                    // Every lookup uses the app's package name, including lookups for fields of
                    // the library R classes.
                    String pkg = RuntimeEnvironment.getApplication().getPackageName();
                    int linked = res.getIdentifier(name, type.getSimpleName(), pkg);
                    // Resource names such as style names may contain dots, which R fields spell
                    // with underscores; for example, a field Theme_App is retried as Theme.App
                    // when Theme_App finds nothing.
                    if (linked == 0) linked = res.getIdentifier(name.replace('_', '.'), type.getSimpleName(), pkg);
                    if (linked == 0) continue; // an R field whose resource nothing defines
                    assertEquals(type.getSimpleName() + "." + name, linked, field.getInt(null));
                    resolved++;
                }
            }
        }
        // Without this floor, a setup in which almost no name resolves would skip every field and
        // pass; more than 500 matched ids are needed.
        assertTrue("only " + resolved + " ids resolved", resolved > 500);
    }
}
