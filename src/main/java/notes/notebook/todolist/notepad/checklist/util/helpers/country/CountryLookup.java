package notes.notebook.todolist.notepad.checklist.util.helpers.country;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Decides whether the user is in a tier-1 advertising market. The country comes from the mobile
 * country code of the configuration, then the SIM, then the device's own locale (the system
 * configuration, which the app's language choice leaves alone).
 */
public class CountryLookup {
    private static final Set<String> TIER_1_COUNTRIES = new HashSet<>(Arrays.asList("us", "gb", "ca", "au", "nz"));

    public static boolean isTier1(Context context) {
        String country = getCountryCode(context);
        return country != null && TIER_1_COUNTRIES.contains(country);
    }

    private static String getCountryCode(Context context) {
        String country = MccToCountry.getCountryCode(context.getResources().getConfiguration().mcc);
        if (!TextUtils.isEmpty(country)) return country;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String simCountry = telephonyManager.getSimCountryIso();
            if (!TextUtils.isEmpty(simCountry)) return simCountry.toLowerCase(Locale.ROOT);
        }

        String localeCountry = Resources.getSystem().getConfiguration().getLocales().get(0).getCountry();
        return TextUtils.isEmpty(localeCountry) ? null : localeCountry.toLowerCase(Locale.ROOT);
    }
}
