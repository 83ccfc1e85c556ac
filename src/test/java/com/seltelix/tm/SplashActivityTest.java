package com.seltelix.tm;

import static com.seltelix.tm.MainScreen.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.seltelix.tm.activity.SplashActivity;
import com.seltelix.tm.config.PrefKeys;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalExRateServer.ensureStarted();
    }

    @Test
    public void storesBothRatesOfTheStoredCodes() throws Exception {
        prefs().edit().putString(PrefKeys.getLocalCodeKey(), "KRW")
                .putString(PrefKeys.getVisitCodeKey(), "USD").commit();

        Robolectric.buildActivity(SplashActivity.class).setup();
        LocalExRateServer.idleUntil(() -> prefs().contains("KRWUSD") && prefs().contains("USDKRW"), 5000);

        assertEquals("1380", prefs().getString("USDKRW", ""));
        assertEquals(1.0, Double.parseDouble(prefs().getString("KRWUSD", "")) * 1380, 1e-6);
    }

    @Test
    public void sameCodeTwiceFetchesNothing() throws Exception {
        prefs().edit().putString(PrefKeys.getLocalCodeKey(), "EUR")
                .putString(PrefKeys.getVisitCodeKey(), "EUR").commit();

        Robolectric.buildActivity(SplashActivity.class).setup();
        // No key is expected, so the wait is short; afterwards no EUREUR key may exist.
        LocalExRateServer.idleUntil(() -> prefs().contains("EUREUR"), 300);

        assertFalse(prefs().contains("EUREUR"));
    }
}
