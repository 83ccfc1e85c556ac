package com.seltelix.tm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seltelix.tm.config.AppConfig;

import exrate.ExRateServer;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.util.function.BooleanSupplier;

/** Starts the exchange-rate stand-in where AppConfig points, once per JVM. */
public final class LocalExRateServer {
    private static boolean started;

    private LocalExRateServer() {
    }

    public static synchronized void ensureStarted() throws IOException {
        if (started) {
            return;
        }
        int port = URI.create(AppConfig.getExRateBaseUrl()).getPort();
        try {
            ExRateServer.start(port, ExRateServer.DEFAULT_RATES);
        } catch (BindException alreadyUp) {
            // a stand-in started by hand already listens there
        }
        started = true;
    }

    /**
     * Runs the main looper until the condition holds, for at most the given time (network callbacks
     * arrive from OkHttp's thread).
     */
    public static void idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long waited = 0; waited < millis && !condition.getAsBoolean(); waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
