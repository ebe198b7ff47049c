package remote;

import rpc.CallStatus;

public class ManagedStream {
    public boolean started;
    public StreamState state;
    public CallStatus status;

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public void close(StreamState state, CallStatus status) {
        this.state = state;
        this.status = status;
    }
}
