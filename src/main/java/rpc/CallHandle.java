package rpc;

import java.util.function.Consumer;

public class CallHandle {
    public final Consumer<CallStatus> listener;
    public CallStatus status;

    public CallHandle(Consumer<CallStatus> listener) {
        this.listener = listener;
    }

    public void onTimeout() {
        status = CallStatus.DEADLINE_EXCEEDED;
        deliver();
    }

    public void deliver() {
        listener.accept(status);
    }
}
