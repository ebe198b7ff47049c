package wakelock;

import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import app.tasks.TaskDispatcher;

public class TimedWakeLock {
    public final Object lock = new Object();
    public final String tag;
    public final PowerManager.WakeLock wakeLock;
    public int count;

    public TimedWakeLock(PowerManager powerManager, String tag) {
        this.tag = tag;
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
    }

    public void acquire(long timeoutMillis) {
        synchronized (lock) {
            if (count++ == 0) wakeLock.acquire();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new TaskDispatcher(this, 12), timeoutMillis);
    }

    public boolean isHeld() {
        return count > 0;
    }

    // Drops every hold, releasing the Android wake lock.
    public void clearHolds() {
        synchronized (lock) {
            while (isHeld()) release();
        }
    }

    public void release() {
        synchronized (lock) {
            if (count > 0 && --count == 0) wakeLock.release();
        }
    }
}
