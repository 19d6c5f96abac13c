/*
 * Sets the navigation bar colour and switches the light-icon flags of both system bars to match,
 * so dark icons appear on a light colour and light icons appear otherwise.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class SoftNavigationThemeHelper {

    public static void setNavigationBarColor(int color, boolean isLightColor, Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.setNavigationBarColor(color);
            // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR needs Android 8.0, so only this branch touches
            // it. The flag is set or cleared without disturbing other visibility bits.
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            if (isLightColor) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        } else {
            window.setNavigationBarColor(color);
        }
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        if (isLightColor) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);

    }
}
