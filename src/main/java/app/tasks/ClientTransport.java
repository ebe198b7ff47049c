package app.tasks;

import rpc.CallStatus;

public class ClientTransport {
    public CallStatus shutdownStatus;

    public void shutdown(CallStatus status) {
        shutdownStatus = status;
    }
}
