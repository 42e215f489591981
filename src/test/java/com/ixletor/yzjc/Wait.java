/*
 * Lets a test wait for work done on the main looper: it idles the looper, then polls a condition
 * about every 20 ms until the condition returns true or 10 seconds pass.
 */
package com.ixletor.yzjc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds (the server's reply is in), 10 s at most. */
public class Wait {
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The condition is tested before the deadline, so a condition that turns true on
                // the last pass still succeeds.
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met within 10 s");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
