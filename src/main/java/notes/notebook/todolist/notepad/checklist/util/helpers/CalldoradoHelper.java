/*
 * Sets up the Calldorado SDK and reports whether the permissions it relies on are granted.
 * configCalldorado accepts the EULA and privacy-policy conditions, starts the SDK, then passes it
 * the do-not-sell flag and the current subscription state. cdoPermissionsGranted only reads
 * permission state and changes nothing.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.calldorado.Calldorado;

import java.util.HashMap;

import notes.notebook.todolist.notepad.checklist.billing.SubscriptionBillingManager;

public class CalldoradoHelper
{


    public static void configCalldorado(Context context)
    {
        // Catching Throwable means even Errors raised by the SDK or the billing lookup are logged
        // instead of escaping to the caller.
        try
        {
            HashMap<Calldorado.Condition, Boolean> conditions = new HashMap<>();
            conditions.put(Calldorado.Condition.EULA, true);
            conditions.put(Calldorado.Condition.PRIVACY_POLICY, true);

            Calldorado.acceptConditions(context, conditions);

            Calldorado.start(context);
            // The do-not-sell flag is the inverse of data-sell acceptance, so a user who never
            // accepted gets true.
            Calldorado.setAdsDoNotSellMyData(context, !Calldorado.isDataSellAccepted(context));

            SubscriptionBillingManager manager = SubscriptionBillingManager.getInstance(context);
            Calldorado.updatePremiumUsers(context, manager.hasActiveSubscription());
        }
        catch (Throwable throwable)
        {
            CrashlyticsHelper.logException(throwable);
        }
    }

    public static boolean cdoPermissionsGranted(Context context) {
        boolean hasPhoneStatePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

        // Below Android Q only the phone-state permission counts. From Q on, the overlay
        // permission must also be granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            return hasPhoneStatePermission;
        }

        return hasPhoneStatePermission && Settings.canDrawOverlays(context);
    }
}
