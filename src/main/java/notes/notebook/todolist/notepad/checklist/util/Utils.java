/*
 * Stateless activity helpers: the display size converted to dp, opening this app's system settings
 * page, and checking one runtime permission.
 */
package notes.notebook.todolist.notepad.checklist.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

public class Utils {

    /**
     * Width and height of the display in dp.
     */
    public static Point getDisplaySizeDp(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Example: 1080 by 1920 pixels at density 3.0 gives 360 by 640 dp; Math.round covers
        // densities such as 2.625 that do not divide evenly.
        return new Point(Math.round(metrics.widthPixels / metrics.density),
                Math.round(metrics.heightPixels / metrics.density));
    }

    /**
     * Opens this app's page in the system settings, where permissions can be granted.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        // Only PERMISSION_GRANTED counts, so a denied permission and one never requested both
        // return false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
