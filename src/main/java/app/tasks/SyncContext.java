package app.tasks;

import java.util.concurrent.Executor;

// Runs its tasks one at a time; checkInContext passes only inside one of them.
public class SyncContext implements Executor {
    private volatile Thread runner;

    @Override
    public synchronized void execute(Runnable task) {
        Thread previous = runner;
        runner = Thread.currentThread();
        try {
            task.run();
        } finally {
            runner = previous;
        }
    }

    public void checkInContext() {
        if (runner != Thread.currentThread()) {
            throw new IllegalStateException("Not called from the SyncContext");
        }
    }
}
