package com.download.chilltime;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import mediaapi.ApiServer;

/** Runs the screens against the stand-in API server, which the JVM's HTTP proxy points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds or ten seconds have passed; answers arrive there. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        waitUntil(10_000, done);
    }

    public static void waitUntil(long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }
}
