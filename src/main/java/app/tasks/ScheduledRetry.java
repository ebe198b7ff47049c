package app.tasks;

public final class ScheduledRetry {
    public final Runnable retry;

    public ScheduledRetry(Runnable retry) {
        this.retry = retry;
    }

    public void fire() {
        retry.run();
    }
}
