/*
 * Stores the PIN lock flag and the PIN in private SharedPreferences and decides in memory when the
 * PIN screen must appear again. The lock counts as on only when the flag is true and a PIN is
 * stored. Static fields track whether the user has unlocked and when the app last paused.
 * showPinDialog asks again after a pause longer than delayTime. These fields reset with the
 * process, so a new process asks whenever the lock is on.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import timber.log.Timber;

public class PinLockHelper
{

    private static final String PREFS_NAME = "pin_lock_data";
    private static final String PIN_PASSWORD_KEY = "pin_password_key";
    private static final String PINLOCKED_KEY = "pin_key";

    /**
     * Allowed pause in milliseconds before the PIN is required again: 3 s by default, or 10 s
     * after setLongerDelayTime.
     */
    private static final long DELAY_TIME_DEFAULT = 3000;
    private static final long DELAY_TIME_LONGER = 10000;

    /**
     * A lastPauseTime of zero means no pause has been recorded in this process, and isDelayTooLong
     * treats that as expired.
     */
    private static boolean unlocked = false;
    private static long lastPauseTime = 0;
    private static long delayTime = DELAY_TIME_DEFAULT;

    public PinLockHelper()
    {
    }

    public static void setLastPause()
    {
        lastPauseTime = System.currentTimeMillis();
    }

    public static boolean save(Context appContext, boolean isPinLocked)
    {
        boolean pinSaved = false;

        try
        {
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor edt = prefs.edit();

            edt.putBoolean(PINLOCKED_KEY, isPinLocked);
            // apply writes asynchronously, so true means the edit was queued, not that it reached
            // disk.
            edt.apply();
            pinSaved = true;

            if (isPinLocked)
            {
                setLastPause();
            }
            // This variant marks the session unlocked whether the lock is turned on or off. The
            // PIN variant below does so only when turning it on.
            setUnlocked(true);
        }
        catch (Exception ex)
        {
            Timber.d(ex,"pin data saving failed 1");
        }

        return pinSaved;
    }

    public static boolean save(Context appContext, boolean isPinLocked, String pinPass)
    {
        boolean pinSaved = false;

        try
        {
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor edt = prefs.edit();

            edt.putBoolean(PINLOCKED_KEY, isPinLocked);
            edt.putString(PIN_PASSWORD_KEY, pinPass);
            edt.apply();
            pinSaved = true;

            if (isPinLocked)
            {
                setLastPause();
                setUnlocked(true);
            }

        }
        catch (Exception ex)
        {
            Timber.d(ex,"pin data saving failed 2");
        }

        return pinSaved;
    }

    public static String getPin(Context appContext)
    {
        String pin = null;

        try
        {
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            pin = prefs.getString(PIN_PASSWORD_KEY, null);
        }
        catch (Exception e)
        {
           Timber.d(e, "getPin call failed");
        }

        return pin;
    }

    public static boolean isPinlocked(Context appContext)
    {
        boolean pinLocked = false;

        try
        {
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

            boolean isPinLocked = prefs.getBoolean(PINLOCKED_KEY, false);
            String password = prefs.getString(PIN_PASSWORD_KEY, null);

            // A flag without a stored PIN reads as not locked, and so does any read failure.
            pinLocked = isPinLocked && password != null;

        }
        catch (Exception ex)
        {
            Timber.d(ex,"isPinLocked call failed");
        }

        return pinLocked;
    }

    public static boolean isDelayTooLong()
    {
        // Expiry also clears unlocked. After one too-long pause the PIN stays required until
        // setUnlocked(true) is called, even if the next check comes sooner.
        if (lastPauseTime == 0)
        {
            unlocked = false;
            return true;
        }
        else if (System.currentTimeMillis() - lastPauseTime > delayTime)
        {
            unlocked = false;
            return true;
        }
        else return false;
    }

    public static void setUnlocked(boolean bol)
    {
        unlocked = bol;
    }

    public static boolean showPinDialog(Context context)
    {
        // isDelayTooLong runs only when unlocked is true. Example: paused, then checked 5000 ms
        // later. With the 3000 ms default the dialog is shown; with 10000 ms it is not.
        return isPinlocked(context) && (!unlocked || isDelayTooLong());
    }

    public static void setDefaultDelayTime()
    {
        delayTime = DELAY_TIME_DEFAULT;
    }

    public static void setLongerDelayTime()
    {
        delayTime = DELAY_TIME_LONGER;
    }
}
