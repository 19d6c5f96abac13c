/*
 * Checks SDK helper classes through their public behaviour. ClientConfig persists settings so a
 * fresh instance reads them back. The SDK's condition and data-sell calls write into ClientConfig.
 * NewsHelper decides when news needs a refresh and formats elapsed time in bands, and StatModel
 * defaults a missing row id. The ClientConfig checks build new instances to show that values
 * outlive the object that wrote them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.ClientConfig;
import com.calldorado.configs.NewsConfig;
import com.calldorado.util.LegislationUtil;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules of the SDK files copied into the first commit (ClientConfig, NewsHelper, StatModel),
 * run through the SDK stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkCopiesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void clientConfigKeepsItsSettingsAndReadsThemBack() {
        ClientConfig config = new ClientConfig(app);
        config.setAppId("app-1");
        config.setAccountId("account-1");
        config.setLanguage("de");
        config.setOptInAccepted(false);
        config.setGuid("guid-1");
        // Passing null does not erase the stored GUID; the reloaded config still returns "guid-1".
        config.setGuid(null);
        // Accepting the EEA terms is what makes isEulaAccepted report true on reload.
        config.setEeaTermsAccepted(true);

        ClientConfig reloaded = new ClientConfig(app);
        assertEquals("app-1", reloaded.getAppId());
        assertEquals("account-1", reloaded.getAccountId());
        assertEquals("de", reloaded.getLanguage());
        assertFalse(reloaded.isOptInAccepted());
        assertEquals("guid-1", reloaded.getGuid());
        assertTrue(reloaded.isEulaAccepted());

        // acceptEeaTerms(false) leaves the EULA accepted; setEeaTermsAccepted(false) clears it.
        reloaded.acceptEeaTerms(false);
        assertTrue(new ClientConfig(app).isEulaAccepted());
        reloaded.setEeaTermsAccepted(false);
        assertFalse(new ClientConfig(app).isEulaAccepted());

        // A state's texts fall back to the defaults until saved.
        LegislationUtil.UsaStates state = LegislationUtil.UsaStates.CALIFORNIA;
        // Before any save, the state title equals LegislationUtil's default title for that state.
        assertEquals(LegislationUtil.getDefaultTitleText(app, state), config.getStateTitle(app, state));
        config.setStateTitleAndBody("Title", "Body", state);
        assertEquals("Title", config.getStateTitle(app, state));
        assertEquals("Body", config.getStateBody(app, state));

        // Only keys present in prefs come back, typed by the query.
        Bundle saved = new Bundle();
        saved.putInt("count", 5);
        config.saveBundle(saved, false);
        Bundle query = new Bundle();
        // The 0 in the query is replaced by the stored 5. "missing" was never saved, so it is
        // dropped even though the query names it.
        query.putInt("count", 0);
        query.putString("missing", null);
        Bundle read = config.readConfigValues(query);
        assertEquals(5, read.getInt("count"));
        assertFalse(read.containsKey("missing"));

        // The winback flag reads back whatever was last set, in both directions.
        config.setWinbackInProgress(true);
        assertTrue(config.isWinbackActive());
        config.setWinbackInProgress(false);
        assertFalse(config.isWinbackActive());
    }

    @Test
    public void sdkStandInKeepsItsSettingsInClientConfig() {
        HashMap<Calldorado.Condition, Boolean> conditions = new HashMap<>();
        conditions.put(Calldorado.Condition.EULA, true);
        conditions.put(Calldorado.Condition.PRIVACY_POLICY, true);
        // Accepting the EULA and privacy policy through the SDK entry point sets both the EULA and
        // the opt-in flags in ClientConfig.
        Calldorado.acceptConditions(app, conditions);
        assertTrue(new ClientConfig(app).isEulaAccepted());
        assertTrue(new ClientConfig(app).isOptInAccepted());

        // Data selling counts as accepted until do-not-sell is set to true.
        assertTrue(Calldorado.isDataSellAccepted(app));
        Calldorado.setAdsDoNotSellMyData(app, true);
        assertFalse(Calldorado.isDataSellAccepted(app));
    }

    @Test
    public void newsRefreshIsDueOnceTheIntervalHasPassed() {
        NewsConfig news = CalldoradoApplication.Cai(app).KpA().PdM();
        // f2c() is taken as minutes here; multiplying by 60_000 turns it into the refresh interval
        // in milliseconds.
        long interval = news.f2c() * 60_000L;
        long now = System.currentTimeMillis();

        // KpA(long) is given a time in milliseconds. The calls place it at now, 10 s inside the
        // interval and 10 s beyond it, and only the last one makes a refresh due.
        news.KpA(now);
        assertFalse(NewsHelper.isRefreshDue(app));
        news.KpA(now - interval + 10_000);
        assertFalse(NewsHelper.isRefreshDue(app));
        news.KpA(now - interval - 10_000);
        assertTrue(NewsHelper.isRefreshDue(app));

        news.KpA(now);
        // Clearing the cache resets ULK() to 0 and makes a refresh due, even though the time was
        // just set to now.
        NewsHelper.clearNewsCache(app);
        assertEquals(0, news.ULK());
        assertTrue(NewsHelper.isRefreshDue(app));
    }

    @Test
    public void timeAgoFollowsItsBands() {
        TimeAgoText.TimeAgoTexts texts = TimeAgoText.getTexts(app);
        long now = System.currentTimeMillis();
        long minute = 60_000L;
        long hour = 60 * minute;

        // A time in milliseconds and the same moment in seconds both give "just now", so
        // formatTimeAgo accepts either unit.
        assertEquals(texts.justNow, NewsHelper.formatTimeAgo(app, now - 30_000));
        assertEquals(texts.justNow, NewsHelper.formatTimeAgo(app, (now - 30_000) / 1000));
        // 90 s falls in the one-minute band. In the counted bands the extra 5 seconds do not raise
        // the number: 5 min 5 s gives 5, and 3 h 5 s gives 3.
        assertEquals(texts.oneMinuteAgo, NewsHelper.formatTimeAgo(app, now - 90_000));
        assertEquals(texts.minutesAgo.replace("XXX", "5"), NewsHelper.formatTimeAgo(app, now - 5 * minute - 5_000));
        // Exactly 60 minutes already counts as one hour.
        assertEquals(texts.oneHourAgo, NewsHelper.formatTimeAgo(app, now - 60 * minute));
        assertEquals(texts.hoursAgo.replace("XXX", "3"), NewsHelper.formatTimeAgo(app, now - 3 * hour - 5_000));
        // 30 hours reads as yesterday, while 72 hours and 5 s gives 3 days.
        assertEquals(texts.yesterday, NewsHelper.formatTimeAgo(app, now - 30 * hour));
        assertEquals(texts.daysAgo.replace("XXX", "3"), NewsHelper.formatTimeAgo(app, now - 72 * hour - 5_000));
        // A time in the future gives null, and a string that cannot be parsed comes back
        // unchanged.
        assertNull(NewsHelper.formatTimeAgo(app, now + minute));
        assertEquals("not a time", NewsHelper.formatTimeAgoFromString(app, "not a time"));

        // A category with no match gets the generic live news icon.
        assertEquals(com.calldorado.android.R.drawable.cdo_ic_cdo_ic_livenews_generic,
                NewsHelper.getCategoryIcon("unknown"));
    }

    @Test
    public void statModelWithoutRowIdGetsMinusOne() {
        // The constructor without a row id sets it to -1. The one with a leading int keeps that
        // value, 7 here.
        StatModel stat = new StatModel("call", 1_000L, "unit", "9.1");
        assertEquals(-1, stat.getRowId());
        assertEquals("call", stat.getEvent());
        assertEquals(1_000L, stat.getTimestamp());
        assertEquals("unit", stat.getAdUnit());
        assertEquals("9.1", stat.getCdoVersion());
        assertEquals(7, new StatModel(7, "call", 1_000L, "unit", "9.1").getRowId());
    }
}
