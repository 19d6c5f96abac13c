/*
 * Lazily obtains the Firebase Crashlytics instance and forwards exceptions and log messages to it.
 * Both public methods call init first. If Firebase cannot be set up because no App instance exists
 * yet, crashlytics stays null and the call does nothing; a later call tries again.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import notes.notebook.todolist.notepad.checklist.App;

public class CrashlyticsHelper
{
    private static FirebaseCrashlytics crashlytics;

    public static void logException(Throwable throwable)
    {
        init();
        if (crashlytics != null)
        {
            crashlytics.recordException(throwable);
        }
    }

    public static void log(String message)
    {
        init();
        if (crashlytics != null)
        {
            crashlytics.log(message);
        }
    }

    private static void init()
    {
        if (crashlytics == null) {

            // sometimes init is called before the Firebase.initializeApp call
            try
            {
                crashlytics = FirebaseCrashlytics.getInstance();
            }
            catch (IllegalStateException e)
            {
                App app = App.getInstance();
                if (app == null)
                {
                    return;
                }

                // Initializes Firebase with the application instance, then asks for Crashlytics
                // again. A failure here is not caught and reaches the caller.
                FirebaseApp.initializeApp(app);
                crashlytics = FirebaseCrashlytics.getInstance();
            }
        }
    }
}
