// Stand-in for the Calldorado caller-ID SDK's entry class (the SDK is not served here). It shows no
// caller-ID screens of its own: it keeps the settings it is given (conditions accepted, start called,
// data-sale opt-out, premium user) in the first commit's ClientConfig, opens a plain settings screen,
// and shows an after-call view in a plain activity as soon as it is set.
package com.calldorado;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.calldorado.configs.ClientConfig;
import com.calldorado.ui.settings.SettingsActivity;
import com.calldorado.ui.views.custom.AftercallActivity;
import com.calldorado.ui.views.custom.CalldoradoCustomView;

import java.util.Map;

public class Calldorado {

    private static final String KEY_DO_NOT_SELL_MY_DATA = "cdoDoNotSellMyData";
    private static final String KEY_PREMIUM_USER = "cdoPremiumUser";

    public enum Condition {
        EULA, PRIVACY_POLICY
    }

    public interface USALegislationListener {
        void onResult(boolean isDataSellAllowed);
    }

    /** Both conditions must be true to count as accepted. */
    public static void acceptConditions(Context context, Map<Condition, Boolean> conditions) {
        boolean accepted = Boolean.TRUE.equals(conditions.get(Condition.EULA))
                && Boolean.TRUE.equals(conditions.get(Condition.PRIVACY_POLICY));
        ClientConfig config = new ClientConfig(context);
        config.setOptInAccepted(accepted);
        config.setEeaTermsAccepted(accepted);
    }

    public static void start(Context context) {
        new ClientConfig(context).setCalldoradoStartCalled(true);
    }

    /** Data sale is allowed until the user opts out. */
    public static boolean isDataSellAccepted(Context context) {
        return !readFlag(context, KEY_DO_NOT_SELL_MY_DATA);
    }

    public static void setAdsDoNotSellMyData(Context context, boolean doNotSell) {
        saveFlag(context, KEY_DO_NOT_SELL_MY_DATA, doNotSell);
    }

    public static void updatePremiumUsers(Context context, boolean premium) {
        saveFlag(context, KEY_PREMIUM_USER, premium);
    }

    public static void createSettingsActivity(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The call has ended when this is called, so the view is shown at once. */
    public static void setAftercallCustomView(Context context, CalldoradoCustomView customView) {
        AftercallActivity.show(context, customView);
    }

    /**
     * The SDK offers the dialog to residents of the states in LegislationUtil, found from its
     * location data; the stand-in has none, so it never offers it.
     */
    public static boolean shouldShowUSALegislationDialog(Context context) {
        return false;
    }

    /** Without a dialog the current choice is reported back unchanged. */
    public static void showUSALegislationDialog(Context context, FragmentManager fragmentManager,
                                                USALegislationListener listener) {
        listener.onResult(isDataSellAccepted(context));
    }

    private static void saveFlag(Context context, String key, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        new ClientConfig(context).saveBundle(bundle, false);
    }

    private static boolean readFlag(Context context, String key) {
        Bundle query = new Bundle();
        query.putBoolean(key, false);
        return new ClientConfig(context).readConfigValues(query).getBoolean(key, false);
    }
}
