package app.tasks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

// A call's stream: written messages wait until flush sends them to its output.
public class ClientStream {
    public final OutputStream out;
    public int requested;
    public int inboundLimit;
    public int outboundLimit;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public ClientStream(OutputStream out) {
        this.out = out;
    }

    public void request(int count) {
        requested += count;
    }

    public void setInboundLimit(int limit) {
        inboundLimit = limit;
    }

    public void setOutboundLimit(int limit) {
        outboundLimit = limit;
    }

    public void writeMessage(InputStream message) {
        try {
            message.transferTo(pending);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void flush() {
        try {
            pending.writeTo(out);
            pending.reset();
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
