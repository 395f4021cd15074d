package com.brivelin.xichangtruck;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The main looper is paused under Robolectric: a backend answer shows only once it is idled.
 */
public final class Waits {

    private Waits() {
    }

    /**
     * Idles the main looper until the condition holds, for ten seconds at most; the looper's clock
     * moves on with it, so delayed posts (Volley's image batching) run too.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend's answer");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
