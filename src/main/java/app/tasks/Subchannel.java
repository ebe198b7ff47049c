package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;

public class Subchannel {
    public ClientTransport transport;
    public ClientTransport staleTransport;
    public ScheduledFuture<?> shutdownTask;
    public Executor executor;
}
