/*
 * Opens the user's mail app with the recipient and subject already filled in, going through a
 * chooser; contactUs supplies the app's contact subject and chooser title and hands off to
 * sendEmail.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import notes.notebook.todolist.notepad.checklist.R;

import timber.log.Timber;

public class ContactHelper
{
    /**
     * The support address the contact item writes to.
     */
    public static final String EMAIL_CONTACT = "support@example.com";

    public static void contactUs(Activity activity, String email)
    {
        sendEmail(activity, email, activity.getString(R.string.contact), activity.getString(R.string.send_email));
    }

    /**
     * SENDTO with a mailto URI, so only mail apps are offered.
     */
    public static void sendEmail(Activity activity, String email, String subject, String chooserTitle)
    {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // EXTRA_EMAIL must be a String array, even for a single recipient.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try
        {
            // When no app can take the chooser, the failure is only logged and the user sees no
            // message.
            activity.startActivity(Intent.createChooser(intent, chooserTitle));
        }
        catch (ActivityNotFoundException e)
        {
            Timber.e(e);
        }
    }
}
