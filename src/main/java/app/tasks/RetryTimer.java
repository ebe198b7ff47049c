package app.tasks;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RetryTimer {
    public final ScheduledExecutorService scheduler;
    public final Backoff backoff;
    public ScheduledFuture<?> pendingRetry;

    public RetryTimer(ScheduledExecutorService scheduler, Backoff backoff) {
        this.scheduler = scheduler;
        this.backoff = backoff;
    }

    public void scheduleNext() {
        pendingRetry = scheduler.schedule(new TaskDispatcher(this, 6), backoff.delayMillis, TimeUnit.MILLISECONDS);
    }
}
