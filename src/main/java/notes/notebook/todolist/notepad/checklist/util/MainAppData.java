package notes.notebook.todolist.notepad.checklist.util;

import android.content.Context;
import android.content.SharedPreferences;

import notes.notebook.todolist.notepad.checklist.App;

/**
 * App-wide settings in one private SharedPreferences file. Other stores keep their own files
 * (NotesViewService "preferences", PinLockHelper "pin_lock_data").
 */
public class MainAppData {
    private static final String PREFS_NAME = "main_app_data";

    private static final String LOCALE_KEY = "locale";
    private static final String LOCALE_WAS_CHANGED_KEY = "locale_was_changed";
    private static final String IS_FIRST_START_KEY = "is_first_start";
    private static final String SORT_TYPE_KEY = "sort_type";
    private static final String LOCK_WITH_FINGERPRINT_KEY = "lock_with_fingerprint";
    private static final String SHOW_PAYMENT_WALL_AFTER_FOUR_NOTES_KEY = "show_payment_wall_after_four_notes";
    private static final String SHOW_ADS_CONSENT_WITH_PAYMENT_WALL_KEY = "show_ads_consent_with_payment_wall";
    private static final String SHOW_ADS_CONSENT_WITHOUT_PAYMENT_WALL_KEY = "show_ads_consent_without_payment_wall";
    private static final String PERMISSION_CHECKS_COUNT_KEY = "permission_checks_count";
    private static final String START_CDO_FROM_APP_CLASS_KEY = "start_cdo_from_app_class";
    private static final String SHOW_EXIT_APPVESTOR_AD_KEY = "show_exit_appvestor_ad";
    private static final String APPLOVIN_SDK_KEY = "applovin_sdk_key";
    private static final String APPLOVIN_NATIVE_AD_UNIT_KEY = "applovin_native_ad_unit";
    private static final String GAM_NATIVE_AD_UNIT_KEY = "gam_native_ad_unit";
    private static final String INTER_CONFIG_APPLOVIN_AD_UNIT_KEY = "inter_config_applovin_ad_unit";

    private static MainAppData instance;

    private final Context context;
    private final SharedPreferences prefs;

    private MainAppData(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Rebuilt when the application context changes, so a new Application (as in each Robolectric
     * test) never reads the preferences of an earlier one.
     */
    public static synchronized MainAppData getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) appContext = context;
        if (instance == null || instance.context != appContext) {
            instance = new MainAppData(appContext);
        }
        return instance;
    }

    public static MainAppData getInstance() {
        return getInstance(App.getInstance());
    }

    /**
     * UI language code; empty means none chosen yet, so the system language stays.
     */
    public String getLocale() {
        return prefs.getString(LOCALE_KEY, "");
    }

    public void setLocale(String locale) {
        prefs.edit().putString(LOCALE_KEY, locale).apply();
    }

    public boolean getLocaleWasChanged() {
        return prefs.getBoolean(LOCALE_WAS_CHANGED_KEY, false);
    }

    public void setLocaleWasChanged(boolean changed) {
        prefs.edit().putBoolean(LOCALE_WAS_CHANGED_KEY, changed).apply();
    }

    /**
     * True until MainActivity clears it; drives the sample note and the onboarding.
     */
    public boolean getIsFirstStart() {
        return prefs.getBoolean(IS_FIRST_START_KEY, true);
    }

    public void setIsFirstStart(boolean firstStart) {
        prefs.edit().putBoolean(IS_FIRST_START_KEY, firstStart).apply();
    }

    /**
     * Stores SortType.id; 0 is NEWEST.
     */
    public int getSortType() {
        return prefs.getInt(SORT_TYPE_KEY, 0);
    }

    public void setSortType(int sortType) {
        prefs.edit().putInt(SORT_TYPE_KEY, sortType).apply();
    }

    public boolean getLockWithFingerprint() {
        return prefs.getBoolean(LOCK_WITH_FINGERPRINT_KEY, false);
    }

    public void setLockWithFingerprint(boolean lockWithFingerprint) {
        prefs.edit().putBoolean(LOCK_WITH_FINGERPRINT_KEY, lockWithFingerprint).apply();
    }

    /**
     * One-shot: true until setDoNotShowPaymentWallAfterFourNotes is called.
     */
    public boolean getShowPaymentWallAfterFourNotes() {
        return prefs.getBoolean(SHOW_PAYMENT_WALL_AFTER_FOUR_NOTES_KEY, true);
    }

    public void setDoNotShowPaymentWallAfterFourNotes() {
        prefs.edit().putBoolean(SHOW_PAYMENT_WALL_AFTER_FOUR_NOTES_KEY, false).apply();
    }

    public boolean getShowAdsConsentWithPaymentWall() {
        return prefs.getBoolean(SHOW_ADS_CONSENT_WITH_PAYMENT_WALL_KEY, false);
    }

    public void setShowAdsConsentWithPaymentWall(boolean show) {
        prefs.edit().putBoolean(SHOW_ADS_CONSENT_WITH_PAYMENT_WALL_KEY, show).apply();
    }

    public boolean getShowAdsConsentWithoutPaymentWall() {
        return prefs.getBoolean(SHOW_ADS_CONSENT_WITHOUT_PAYMENT_WALL_KEY, false);
    }

    public void setShowAdsConsentWithoutPaymentWall(boolean show) {
        prefs.edit().putBoolean(SHOW_ADS_CONSENT_WITHOUT_PAYMENT_WALL_KEY, show).apply();
    }

    public int getPermissionChecksCount() {
        return prefs.getInt(PERMISSION_CHECKS_COUNT_KEY, 0);
    }

    public void setPermissionChecksCount(int count) {
        prefs.edit().putInt(PERMISSION_CHECKS_COUNT_KEY, count).apply();
    }

    /**
     * One-shot: true until setDoNotStartCdoFromAppClass is called, so only the first App start
     * configures Calldorado from there.
     */
    public boolean getStartCdoFromAppClass() {
        return prefs.getBoolean(START_CDO_FROM_APP_CLASS_KEY, true);
    }

    public void setDoNotStartCdoFromAppClass() {
        prefs.edit().putBoolean(START_CDO_FROM_APP_CLASS_KEY, false).apply();
    }

    /**
     * 1 shows the exit ad dialog on back; nothing in the app sets it, so it stays off.
     */
    public int getShowExitAppvestorAd() {
        return prefs.getInt(SHOW_EXIT_APPVESTOR_AD_KEY, 0);
    }

    /**
     * Ad configuration; nothing in the app writes these, so they stay empty.
     */
    public String getApplovinSdkKey() {
        return prefs.getString(APPLOVIN_SDK_KEY, "");
    }

    public String getApplovinNativeAdUnit() {
        return prefs.getString(APPLOVIN_NATIVE_AD_UNIT_KEY, "");
    }

    public String getGamNativeAdUnit() {
        return prefs.getString(GAM_NATIVE_AD_UNIT_KEY, "");
    }

    public String getInterConfigApplovinAdUnit() {
        return prefs.getString(INTER_CONFIG_APPLOVIN_AD_UNIT_KEY, "");
    }
}
