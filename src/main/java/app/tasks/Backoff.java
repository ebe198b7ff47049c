package app.tasks;

public class Backoff {
    public long delayMillis;
    public boolean running = true;

    public Backoff(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public boolean isRunning() {
        return running;
    }
}
