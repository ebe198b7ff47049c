package app.tasks;

import rpc.CallStatus;

public final class SubchannelStatusTask implements Runnable {
    public final Subchannel subchannel;
    public final CallStatus status;
    public final int mode;

    public SubchannelStatusTask(Subchannel subchannel, CallStatus status, int mode) {
        this.subchannel = subchannel;
        this.status = status;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Mode 0 shuts the subchannel's transport down.
        if (mode == 0) {
            subchannel.transport.shutdown(status);
        }
    }
}
