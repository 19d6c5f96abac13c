/*
 * Holds the client-side settings of the SDK in memory and mirrors each change into shared
 * preferences. The constructor sets defaults, opens the "cdo_config_client" store and calls
 * loadSettings, which replaces those defaults with stored values. Each setter then updates its
 * field and writes it through saveValue, which sends the GUID, account ID and EEA flag to
 * otherPrefs and most other keys to prefs. readConfigValues first calls persistAll to rewrite the
 * core fields, then reads back the requested keys using the type of each bundle value; saveBundle
 * writes any bundle entries as-is. Several getters prefer impersonation values, generated IDs or
 * defaults from other classes.
 */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.util.LegislationUtil;
import com.calldorado.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import unnamed.DebugLog;

/**
 * prefs, otherPrefs and context are not declared here, so they come from BaseConfig; every read
 * and write below depends on them being set before use.
 */
public class ClientConfig extends BaseConfig {

    private final static String logTag = ClientConfig.class.getSimpleName();
    private boolean smsPermissionDeniedForever;
    private boolean optInAccepted, calldoradoStartCalled, reportIssueMenu, hasFineLocationPermission;
    private String accountId = "";
    private String clientId;
	/**
	 * "0" marks that no local GUID has been generated yet; getGuid compares against it before
	 * creating one.
	 */
	private String guidInit = "0";
	private String language;
    private String appId;
    private boolean eeaTermsAccepted;
    private boolean sdkInitialized;
    private String storeId;

    private boolean srvHandshake = false;
    private String reservedText;
    private String userState;
    private long promptedEulaTime;
    private long eulaPromptIgnoredTime;
    private boolean eulaAccepted;
    private String eulaUrl;
    private String ppUrl;
    private String promptedEulaVersion;
    private String settingsChangedVersion;
    private boolean winbackInProgress;
    private long winbackStartTime;
    private boolean testAdServerForced;
    private long dauReportTimeStamp;

    private boolean shouldSendFirstCallAfterUpgrade;
    private boolean shouldSendFirstAfterCallAfterUpgrade;

    /**
     * Starts at -1 and is only overwritten by the stored "lastUpgradeVersion" value in
     * loadSettings.
     */
    private int lastUpgradeVersion;
    private int lastAftercallDayNumber;
    /**
     * Set only from storage in loadSettings; when true, getManhattanPackage, getAppId and
     * getAccountId return the manhattan fields instead of the real values.
     */
    private boolean manhattanImpersonationEnabled;
    private String manhattanPackage, manhattanAppId, manhattanAccountId, manhattanAppName;

    /**
     * Defaults must be assigned before loadSettings, because most reads there use the current
     * field value as their fallback when a key is absent.
     */
    public ClientConfig(Context context) {
        super(context);
        clientId = "0";
        appId = "";
        calldoradoStartCalled = false;
    	sdkInitialized = false;
    	reservedText = "";
    	userState = "";
        eulaAccepted = false;
        promptedEulaVersion = "";
    	promptedEulaTime = 0;
        eulaPromptIgnoredTime = 0;
        settingsChangedVersion = "";
    	winbackInProgress = false;
        winbackStartTime = 0;
        testAdServerForced = false;
    	lastUpgradeVersion = -1;
    	lastAftercallDayNumber = 0;
        eulaUrl = "https://legal.sdk-vendor.example/end-user-license-agreement/";
        ppUrl = "https://legal.sdk-vendor.example/us_resident/";
    	try {
    		// Mode 0 is Context.MODE_PRIVATE, so only this app can read the store.
    		prefs = context.getSharedPreferences("cdo_config_client", 0);
            loadSettings();
		} catch (NullPointerException e) {
			// On a null pointer while opening or loading, a stats broadcast is sent and the object
			// keeps the constructor defaults.
			StatsReceiver.broadcastStats(context, "NL_ECClientConfig.java_ClientConfig", null);
		}
    }


    /**
     * Writes the main values of this class back to the shared preferences.
     */
    private void persistAll() {
        // Each setter both assigns and saves, so this rewrites every core value into storage from
        // memory; note that acceptEeaTerms(true) also forces eulaAccepted to true.
        setStoreId(storeId);
        setOptInAccepted(optInAccepted);
        setGuid(clientId);
        setAppId(appId);
        setSrvHandshake(srvHandshake);
        setAccountId(accountId);
        acceptEeaTerms(eeaTermsAccepted);
        setCalldoradoStartCalled(calldoradoStartCalled);
    }

    /**
     * Reads the app manifest metadata; only the exact value "disable" returns false. A missing
     * metaData bundle throws a NullPointerException, which is caught, so absent metadata or any
     * lookup failure means allowed.
     */
    public static boolean isEeaAllowed(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if ("disable".equals(ai.metaData.getString("com.calldorado.EEAMode"))) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean isOptInAccepted() {
        return optInAccepted;
    }

    public boolean isWinbackActive() {
        try {
            // Worked example: started at 1,000,000 ms and checked at 8,000,000 ms gives 7,000,000,
            // which is not over the limit, so active; checked at 8,300,000 ms gives 7,300,000, so
            // inactive. A cleared flag returns false whatever the start time.
            if (winbackInProgress) {
                // A winback attempt is active for two hours
                if (System.currentTimeMillis() - winbackStartTime > 7200000L) {
                    return false;
                }
                return true;
            }
        } catch (Exception e) {

        }
        return false;

    }

    public String getSettingsChangedVersion() {
        return settingsChangedVersion;
    }

    /**
     * Dumps selected fields from memory as label = value lines, unlike toString, which dumps what
     * is stored in prefs.
     */
    public String getDebugInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("smsPermissionDeniedForever = " + smsPermissionDeniedForever).append("\n");
        sb.append("cfgIsOptInAcceptede = " + optInAccepted).append("\n");
        sb.append("hasCalldoradoStartBeenCalled = " + calldoradoStartCalled).append("\n");
        sb.append("cfgSrvHandshake = " + srvHandshake).append("\n");
        sb.append("cfgClid = " + clientId).append("\n");
        sb.append("useLanguage = " + language).append("\n");
        sb.append("apid = " + appId).append("\n");

        sb.append("sdkIsInitialized = " + sdkInitialized).append("\n");
        sb.append("cfgShouldShowReportIssue = " + reportIssueMenu).append("\n");

        sb.append("isTestAdServerForced = " + testAdServerForced).append("\n");
        sb.append("lastAftercallDayNumber = " + lastAftercallDayNumber).append("\n");
        sb.append("hasFineLocationPermissionBeforeLaunchingSettings = " + hasFineLocationPermission).append("\n");
        sb.append("eulaUrlString = " + eulaUrl).append("\n");
        sb.append("eulaUrlString = " + ppUrl).append("\n");
        sb.append("dauReportTimeStamp = " + dauReportTimeStamp).append("\n");
        sb.append("userState = " + userState).append("\n");
        return sb.toString();
    }

    public int getLastAftercallDayNumber() {
        return lastAftercallDayNumber;
    }

    public boolean shouldSendFirstAfterCallAfterUpgrade() {
        return shouldSendFirstAfterCallAfterUpgrade;
    }

    public boolean isTestAdServerForced() {
        return testAdServerForced;
    }

    /**
     * Short-circuit: guidInit is refreshed from prefs only when clientId is still "0". If the
     * stored init value is also "0", a "bx-" plus random UUID value is saved unencrypted in prefs
     * and returned. On later calls the stored init is no longer "0", so the method returns
     * otherPrefs "cfgGuid", falling back to clientId.
     */
    public String getGuid() {
        if ("0".equals(clientId) && ("0".equals(guidInit = prefs.getString("cfgGuidInit", guidInit)))){
            guidInit = "bx-" + UUID.randomUUID().toString();
			saveValue("cfgGuidInit", guidInit, false, false);
			return guidInit;
        }
		
		return otherPrefs.getString("cfgGuid", clientId);
    }

    /**
     * Starts as required and changes only when the application reports EEA terms accepted. If a
     * prompt time exists, the result is false only when neither flag is accepted and the prompt
     * was never ignored. Otherwise it equals eeaTermsAccepted. Example: prompted at 500, nothing
     * accepted and ignored time 0 gives false; ignored time 600 gives true.
     */
    public boolean isEulaPromptRequired() {
        boolean required = true;
        boolean isElligeble = CalldoradoApplication.getInstance(context).isEeaTermsAccepted();
        if (isElligeble) {
            if (promptedEulaTime > 0) {

                if (!eeaTermsAccepted && !eulaAccepted && eulaPromptIgnoredTime <= 0) {
                    required = false;
                }

            } else {
                required = eeaTermsAccepted;
            }
        }

        return required;

    }

    public String getLanguage() {
        return language;
    }

    public String getManhattanAppName() {
        return manhattanAppName;
    }

    public boolean isSrvHandshakeDone() {
        return srvHandshake;
    }

    /**
     * Called from the constructor after defaults are set. Most keys fall back to the current
     * field, but opt-in falls back to true, language to null, and the store ID and manhattan
     * strings to empty.
     */
    void loadSettings() {
        smsPermissionDeniedForever = prefs.getBoolean("smsPermissionDeniedForever", false);
        manhattanImpersonationEnabled = prefs.getBoolean("isManhattanImpersonationsEnabled", false);
        optInAccepted = prefs.getBoolean("cfgIsOptInAccepted", true);
        // Read from otherPrefs, matching where setEeaTermsAccepted and acceptEeaTerms save it with
        // useAndroidID true.
        eeaTermsAccepted = otherPrefs.getBoolean("isEEATermsAccepted", eeaTermsAccepted);
        calldoradoStartCalled = prefs.getBoolean("hasCalldoradoStartBeenCalled", calldoradoStartCalled);
        srvHandshake = prefs.getBoolean("cfgSrvHandshakeEX", srvHandshake);
        // The GUID also lives in otherPrefs, where setGuid writes it; "0" stays when nothing is
        // stored.
        clientId = otherPrefs.getString("cfgGuid", clientId);
        language = prefs.getString("useLanguage", null);
        DebugLog.i(logTag, "cfgGuid = " + clientId);
        manhattanAppName = prefs.getString("manhattanImpersonationAppName", "");
        manhattanPackage = prefs.getString("manhattanImpersonationPackage", "");
        manhattanAppId = prefs.getString("manhattanImpersonationAppId", "");
        manhattanAccountId = prefs.getString("manhattanImpersonationAccountId", "");
        appId = prefs.getString("apid", appId);
        accountId = prefs.getString("accountID", accountId);

        sdkInitialized = prefs.getBoolean("sdkIsInitialized", sdkInitialized);
        reportIssueMenu = prefs.getBoolean("report-issue-menu", false);

        storeId = prefs.getString("storeId", "");

        eulaAccepted = prefs.getBoolean("isEulaAccepted", eulaAccepted);
        promptedEulaVersion = prefs.getString("promptedForEulaInVersion", promptedEulaVersion);
        userState = prefs.getString("userState", userState);
        promptedEulaTime = prefs.getLong("promptedForEulaTime", promptedEulaTime);
        settingsChangedVersion = prefs.getString("settingsManuallyChangedInVersion", settingsChangedVersion);
        winbackStartTime = prefs.getLong("winbackStartTime", winbackStartTime);
        winbackInProgress = prefs.getBoolean("isWinbackAttemptInProgress", winbackInProgress);
        eulaPromptIgnoredTime = prefs.getLong("eulaPromptIgnoredTime", eulaPromptIgnoredTime);
        testAdServerForced = prefs.getBoolean("isTestAdServerForced", testAdServerForced);
        shouldSendFirstCallAfterUpgrade = prefs.getBoolean("shouldSendFirstCallAfterUpgradeStat", shouldSendFirstCallAfterUpgrade);
        shouldSendFirstAfterCallAfterUpgrade = prefs.getBoolean("shouldSendFirstAfterCallAfterUpgradeStat", shouldSendFirstAfterCallAfterUpgrade);
        lastUpgradeVersion = prefs.getInt("lastUpgradeVersion", lastUpgradeVersion);
        lastAftercallDayNumber = prefs.getInt("lastAftercallDayNumber", lastAftercallDayNumber);
        hasFineLocationPermission = prefs.getBoolean("hasFineLocationPermissionBeforeLaunchingSettings", hasFineLocationPermission);
        eulaUrl = prefs.getString("eulaUrlString", eulaUrl);
        ppUrl = prefs.getString("ppUrlString", ppUrl);
        dauReportTimeStamp = prefs.getLong("dauReportTimeStamp",dauReportTimeStamp);
        // The "ViewPagerLists" value is only logged here and is not kept in a field.
        DebugLog.i(logTag, "followup json = " + prefs.getString("ViewPagerLists", null));

    }

    public String getStoreId() {
        return storeId;
    }

    public boolean isEulaAccepted() {
        return eulaAccepted;
    }

    /**
     * Like most setters below, this updates memory first and then saves with encryption on into
     * prefs, so the next loadSettings restores the same value.
     */
    public void setSmsPermissionDeniedForever(boolean denied) {
        smsPermissionDeniedForever = denied;
        saveValue("smsPermissionDeniedForever", denied, true, false);
    }

    public boolean isSmsPermissionDeniedForever() {
        return smsPermissionDeniedForever;
    }

    public void setReportIssueMenu(boolean reportIssueMenu) {
        this.reportIssueMenu = reportIssueMenu;
        saveValue("report-issue-menu", reportIssueMenu, true, false);
    }

    public void setShouldSendFirstCallAfterUpgrade(boolean send) {
        shouldSendFirstCallAfterUpgrade = send;
        saveValue("shouldSendFirstCallAfterUpgradeStat", send, true, false);
    }

    public void setTestAdServerForced(boolean flag) {
        testAdServerForced = flag;
        saveValue("isTestAdServerForced", flag, true, false);

    }

    public long getPromptedEulaTime() {
        return promptedEulaTime;
    }

    public boolean isCalldoradoStartCalled() {
        return calldoradoStartCalled;
    }

    public void setSdkInitialized(boolean sdkInitialized) {
        this.sdkInitialized = sdkInitialized;
        saveValue("sdkIsInitialized", sdkInitialized, true, false);
    }

    public String getPpUrl() {
        return ppUrl;
    }

    public String getUserState() {
        return userState;
    }

    public boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public boolean isReportIssueMenu() {
        return reportIssueMenu;
    }

    public boolean shouldSendFirstCallAfterUpgradeFlag() {
        return shouldSendFirstCallAfterUpgrade;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Entire client config:\n");
        // The TreeMap sorts keys alphabetically for a stable dump; only prefs is listed, so keys
        // kept in otherPrefs such as the GUID do not appear.
        Map<String, ?> settings = new TreeMap<>(prefs.getAll());
        for (Map.Entry<String, ?> entry : settings.entrySet()
        ) {
            sb.append("\n").append(entry.getKey()).append("=").append(entry.getValue()).append("\n");
        }

        return sb.toString();
    }

    public String getManhattanPackage() {
        // When impersonation is off, this falls back to the running app's own package name.
        if (manhattanImpersonationEnabled == true) {
            return manhattanPackage;
        }
        return context.getPackageName();
    }

    public boolean isEeaTermsAccepted() {
        return eeaTermsAccepted;
    }

    public void setShouldSendFirstAfterCallAfterUpgrade(boolean send) {
        shouldSendFirstAfterCallAfterUpgrade = send;
        saveValue("shouldSendFirstAfterCallAfterUpgradeStat", send, true, false);
    }

    public void setGuid(String guid) {
        // A null GUID is ignored and the previous value stays in memory and in storage.
        if (guid == null) {
            return;
        }
        clientId = guid;
        // Saved encrypted into otherPrefs, the same store that getGuid and loadSettings read
        // "cfgGuid" from.
        saveValue("cfgGuid", clientId, true, true);
    }

    public boolean isFeatureDisabled() {
        // Always returns false; nothing is read from storage.
        return false;
    }

    public void setHasFineLocationPermission(boolean hasPermission) {
        this.hasFineLocationPermission = hasPermission;
        saveValue("hasFineLocationPermissionBeforeLaunchingSettings", hasFineLocationPermission, true, false);
    }

    public void setWinbackInProgress(boolean winback) {
        winbackInProgress = winback;
        saveValue("isWinbackAttemptInProgress", winbackInProgress, true, false);
        // The start time is stamped only when turning the attempt on; turning it off keeps the old
        // time, which isWinbackActive ignores because it checks the flag first.
        if (winback) {
            winbackStartTime = System.currentTimeMillis();
            saveValue("winbackStartTime", winbackStartTime, true, false);
        }

    }

    public void setEeaTermsAccepted(boolean eeaTermsAccepted) {
        this.eeaTermsAccepted = eeaTermsAccepted;
        // The EEA flag goes to otherPrefs, while the EULA flag stays in prefs; both are set to the
        // same value.
        saveValue("isEEATermsAccepted", eeaTermsAccepted, true, true);
        eulaAccepted = eeaTermsAccepted;
        saveValue("isEulaAccepted", eeaTermsAccepted, true, false);
    }

    /**
     * Passing false clears only the EEA flag and leaves eulaAccepted unchanged. Passing true
     * delegates to setEeaTermsAccepted, which saves the EEA flag a second time and also marks the
     * EULA accepted.
     */
    public void acceptEeaTerms(boolean eeaTermsAccepted) {
        this.eeaTermsAccepted = eeaTermsAccepted;
        saveValue("isEEATermsAccepted", eeaTermsAccepted, true, true);
        if (eeaTermsAccepted) {
            setEeaTermsAccepted(true);
        }
    }

    public boolean hasFineLocationPermission() {
        return hasFineLocationPermission;
    }

    public String getAppId() {

        // With impersonation on, manhattanAppId is returned even when it is empty.
        if (manhattanImpersonationEnabled == true) {
            return manhattanAppId;
        }
        // An empty app ID is filled lazily from Util and cached in memory only; it is not saved
        // until setAppId or persistAll runs.
        if (TextUtils.isEmpty(appId)) {
            appId = Util.getAppId(context);
        }
        return appId;
    }
    
    public String getEulaUrl() {
        return eulaUrl;
    }

    public String getGuidInit() {
		return guidInit;
	}

    public void setLanguage(String language) {
        this.language = language;
        saveValue("useLanguage", language, true, false);
    }

    public void setUserState(String userState) {
        this.userState = userState;
        saveValue("userState", userState, true, false);
    }

    public void setSrvHandshake(boolean srvHandshake) {
        this.srvHandshake = srvHandshake;
        saveValue("cfgSrvHandshakeEX", srvHandshake, true, false);
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
        saveValue("storeId", storeId, true, false);
    }

    public long getDauReportTimeStamp() {
        return dauReportTimeStamp;
    }

    /**
     * Returns a constant string; nothing is read from storage.
     */
    public String getCalldoradoAppKey() {
        return "YOUR_CALLDORADO_APP_KEY";
    }

    public void setPromptedEulaTime(long promptedEulaTime) {
        this.promptedEulaTime = promptedEulaTime;
        saveValue("promptedForEulaTime", promptedEulaTime, true, false);
    }

    public void setPpUrl(String ppUrl) {
        this.ppUrl = ppUrl;
        // Both URL setters save with encryption off, and loadSettings reads these keys back
        // directly from prefs.
        saveValue("ppUrlString", ppUrl, false, false);
    }

    /**
     * useAndroidID selects otherPrefs over prefs; the encryption flag is passed through unchanged
     * to BaseConfig.putPreference.
     */
    void saveValue(String key, Object value, boolean useEncryption, boolean useAndroidID) {
        BaseConfig.putPreference(key, value, useEncryption, useAndroidID ? otherPrefs : prefs);
    }

    public void setEulaUrl(String eulaUrl) {
        this.eulaUrl = eulaUrl;
        saveValue("eulaUrlString", eulaUrl, false, false);
    }

    public void setAppId(String appId) {
        this.appId = appId;
        saveValue("apid", appId, true, false);
    }

    public void setSettingsChangedVersion(String settingsChangedVersion) {
        this.settingsChangedVersion = settingsChangedVersion;
        saveValue("settingsManuallyChangedInVersion", settingsChangedVersion, true, false);

    }

    @Override
    void migrateSharedPreferences(SharedPreferences prefs, SharedPreferences otherPrefs) {
        String clid = otherPrefs.getString("cdo_custom;clid", "");
        if (!clid.isEmpty()) {
            setGuid(clid);
        }
        setLastAftercallDayNumber(prefs.getInt("last_call_day_number", lastAftercallDayNumber));
        final boolean optInAccepted = prefs.getBoolean("pref_optin_acceptance", this.optInAccepted);

        HashMap<Calldorado.Condition, Boolean> listTemp = new HashMap<>();
        listTemp.put(Calldorado.Condition.EULA, optInAccepted);
        listTemp.put(Calldorado.Condition.PRIVACY_POLICY, optInAccepted);
        Calldorado.acceptConditions(context, listTemp);
        setShouldSendFirstAfterCallAfterUpgrade(true);
    }

    public void setEulaPromptIgnoredTime(long ignoredTime) {
        this.eulaPromptIgnoredTime = ignoredTime;
        saveValue("eulaPromptIgnoredTime", eulaPromptIgnoredTime, true, false);
    }

    public void setCalldoradoStartCalled(boolean flag) {
        this.calldoradoStartCalled = flag;
        saveValue("hasCalldoradoStartBeenCalled", calldoradoStartCalled, true, false);
    }

    /**
     * Per-state keys are built as the state value plus this suffix, for example a state value "CA"
     * gives "CA_title".
     */
    private String titleSuffix = "_title";

    /**
     * The default text from LegislationUtil is used unless setStateTitleAndBody has stored a title
     * for this state.
     */
    public String getStateTitle(Context context, LegislationUtil.UsaStates state) {
        String defaultState = LegislationUtil.getDefaultTitleText(context, state);
        return prefs.getString(state.getValue() + titleSuffix, defaultState);
    }

    public String getAccountId() {
        // With impersonation on, manhattanAccountId is returned even when empty.
        if (manhattanImpersonationEnabled == true) {
            return manhattanAccountId;
        }
        // An empty field is filled from Util, but the result still comes from otherPrefs
        // "accountID", with the field used only as the fallback; a stored "A1" wins over any
        // in-memory value.
        if ( TextUtils.isEmpty( accountId ) ) {
            accountId = Util.getAccountId( context );
        }
        return otherPrefs.getString("accountID", accountId);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
        saveValue("accountID", accountId, true, true);
    }

    public void setOptInAccepted(boolean optInAccepted) {
        DebugLog.i(logTag, "cfgIsOptInAccepted = " + optInAccepted);
        this.optInAccepted = optInAccepted;
        saveValue("cfgIsOptInAccepted", optInAccepted, true, false);
    }

    public void setLastAftercallDayNumber(int lastAftercallDayNumber) {
        this.lastAftercallDayNumber = lastAftercallDayNumber;
        saveValue("lastAftercallDayNumber", lastAftercallDayNumber, true, false);
    }

    public void setDauReportTimeStamp(long timestamp) {
        this.dauReportTimeStamp = timestamp;
        saveValue("dauReportTimeStamp",dauReportTimeStamp, true, false);
    }


    private String bodySuffix = "_body";

    /**
     * Saves every non-null value of the given bundle.
     */
    public void saveBundle(Bundle bundle, boolean useEncription) {
        // A null prefs or bundle makes this a no-op. Keys are stored under their bundle names in
        // prefs, with no suffix or mapping, and encryption is chosen once for the whole bundle.
        if (prefs == null || bundle == null) {
            return;
        }
        Set<String> keys = bundle.keySet();
        for (String rawKey : keys) {
            // Null keys and null values are skipped one by one, so one bad entry does not stop the
            // rest.
            if (rawKey == null || bundle.get(rawKey) == null) {
                DebugLog.e(logTag, "Key or bundle obj null");
                continue;
            }
            saveValue(rawKey, bundle.get(rawKey), useEncription, false);
            try {
                // The value was checked non-null above, so toString here only fails if the bundle
                // changed in between.
                DebugLog.i(logTag, "Successfully inserted config=" + rawKey + ", with value=" + bundle.get(rawKey).toString());
            } catch (NullPointerException np) {
                np.printStackTrace();
            }

        }


    }

    /**
     * Only the key names and value types of rawBundle matter; its values are never copied. A null
     * prefs or a null or empty bundle returns an empty Bundle.
     */
    public Bundle readConfigValues(Bundle rawBundle) {
        Bundle temp = new Bundle();
        // Returns an empty bundle before persistAll runs, so nothing is rewritten in this case.
        if (prefs == null || rawBundle == null || rawBundle.keySet().size() <= 0) {
            return temp;
        }
        //Re-insert stuff that may have gotten lost
        persistAll();

        Set<String> keys = rawBundle.keySet();
        for (String rawKey : keys) {
            // Keys absent from prefs are skipped, including keys stored only in otherPrefs.
            if (rawKey == null || prefs.contains(rawKey) == false) {
                if (rawKey == null) {
                    DebugLog.e(logTag, "Key is null");
                } else if (prefs.contains(rawKey) == false) {
                    DebugLog.e(logTag, "Key does not exists");
                } else {
                    DebugLog.e(logTag, "Key should be there, I don't know what you are doing here");
                }

                continue;
            }
            Object obj = rawBundle.get(rawKey);
            Object tempObj = null;
            // The type of the requested value picks the getter; null also reads as a String. Types
            // other than String, Boolean, Integer, Long and Float leave tempObj null, so the key
            // is omitted.
            if (obj == null || obj instanceof String) {
                try {
                    // If the stored type differs, for example an int requested with a String
                    // placeholder, the getter throws ClassCastException, tempObj stays null and
                    // the key is left out of the result.
                    tempObj = prefs.getString(rawKey, null);
                } catch (ClassCastException c) {
                }

            } else {
                if (obj instanceof Boolean) {

                    try {
                        tempObj = prefs.getBoolean(rawKey, false);
                    } catch (ClassCastException c) {
                    }

                } else if (obj instanceof Integer) {

                    try {
                        tempObj = prefs.getInt(rawKey, 0);
                    } catch (ClassCastException c) {
                    }

                } else if (obj instanceof Long) {

                    try {
                        tempObj = prefs.getLong(rawKey, 0L);
                    } catch (ClassCastException c) {
                    }

                } else if (obj instanceof Float) {

                    try {
                        tempObj = prefs.getFloat(rawKey, 0.0f);
                    } catch (ClassCastException c) {
                    }

                }
            }
            // Copies the value back under the same key with a matching typed put, so callers can
            // read it with the same type they asked for.
            if (tempObj != null) {
                if (tempObj instanceof Integer) {
                    temp.putInt(rawKey, (Integer) tempObj);
                } else if (tempObj instanceof String) {
                    temp.putString(rawKey, (String) tempObj);
                } else if (tempObj instanceof Boolean) {
                    temp.putBoolean(rawKey, (Boolean) tempObj);
                } else if (tempObj instanceof Long) {
                    temp.putLong(rawKey, (Long) tempObj);
                } else if (tempObj instanceof Float) {
                    temp.putFloat(rawKey, (Float) tempObj);

                }
            } else {
                DebugLog.e(logTag, "Object null");
            }

        }
        return temp;

    }

    /**
     * Title and body are saved as two unencrypted keys in prefs, "<state>_title" and
     * "<state>_body", which getStateTitle and getStateBody read.
     */
    public void setStateTitleAndBody(String title, String body, LegislationUtil.UsaStates state) {
        saveValue(state.getValue() + titleSuffix, title, false, false);
        saveValue(state.getValue() + bodySuffix, body, false, false);
    }

    /**
     * Falls back to LegislationUtil's default body text when no body has been stored for the
     * state.
     */
    public String getStateBody(Context context, LegislationUtil.UsaStates state) {
        String defaultState = LegislationUtil.getDefaultBodyText(context, state);
        return prefs.getString(state.getValue() + bodySuffix, defaultState);
    }
}
