/*
 * Stand-in for the app's backend, which can't be had: dates as its answers write them.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates: "yyyy-MM-dd HH:mm:ss" text, or epoch milliseconds as text where the screens parse a
 * number.
 */
public final class Dates {

    private Dates() {
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Now as epoch milliseconds, as text. */
    public static String millis() {
        return String.valueOf(System.currentTimeMillis());
    }
}
