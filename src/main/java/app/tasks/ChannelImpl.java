package app.tasks;

import rpc.CallStatus;

public class ChannelImpl {
    public static final CallStatus SHUTDOWN_STATUS = CallStatus.UNAVAILABLE.withDescription("Channel shut down");

    public final SyncContext syncContext = new SyncContext();
    public boolean hasBalancer;
    public LoadBalancer balancer;

    public void exitIdle() {
        if (!hasBalancer) {
            balancer = new LoadBalancer();
            hasBalancer = true;
        }
    }
}
