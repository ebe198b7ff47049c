package app.tasks;

import rpc.CallHandle;

public final class TimeoutTask {
    public final CallHandle owner;

    public TimeoutTask(CallHandle owner) {
        this.owner = owner;
    }
}
