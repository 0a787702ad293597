/*
 * Keeps at most one partial wake lock in a static field. acquire releases any lock already held
 * before taking a new one with no timeout. release drops the held lock and clears the field, and
 * does nothing when no lock is held.
 */
package com.melvilia.hadidiman.helper;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake while an alarm is handled.
 */
public class WakeLocker {

    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context) {
        release();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "hadidiman:alarm");
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
