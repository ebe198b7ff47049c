package transport;

import remote.ManagedStream;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class SocketTransport {
    public Object lock = new Object();
    public Executor executor;
    public Runnable readerTask;
    public List<ManagedStream> pendingStreams = new ArrayList<>();
    public int streamLimit;
    public int startedStreams;
    public Throwable error;

    public void onException(Throwable error) {
        this.error = error;
    }

    public void startPendingStreams() {
        while (!pendingStreams.isEmpty() && startedStreams < streamLimit) {
            pendingStreams.remove(0).start();
            startedStreams++;
        }
    }
}
