package transport;

import bytes.ByteSink;
import bytes.SegmentBuffer;

import java.net.Socket;

public class BufferedSocketSink {
    public SocketTransport transport;
    public ByteSink sink;
    public SegmentBuffer buffer;
    public Socket socket;

    public BufferedSocketSink(SocketTransport transport, ByteSink sink, SegmentBuffer buffer, Socket socket) {
        this.transport = transport;
        this.sink = sink;
        this.buffer = buffer;
        this.socket = socket;
    }
}
