package app.tasks;

import java.util.ArrayList;
import java.util.List;

// Keeps its operations so a retry can replay them onto a new substream.
public class RetryingStream {
    public final MethodDescriptor method;
    public final StreamListener listener;
    public final List<Operation> buffer = new ArrayList<>();
    public boolean closed;

    public RetryingStream(MethodDescriptor method, StreamListener listener) {
        this.method = method;
        this.listener = listener;
    }

    public void drain(Writer writer) {
        for (Operation operation : buffer) {
            operation.apply(writer);
        }
    }
}
