/*
 * An Operation that serializes its message with the method of its own stream, then writes the
 * bytes to the stream of the writer passed to apply and flushes it.
 */
package app.tasks;

import com.google.protobuf.MessageLite;

public final class ProtoWriter implements Operation {
    public final RetryingStream stream;
    public final MessageLite message;

    public ProtoWriter(RetryingStream stream, MessageLite message) {
        this.stream = stream;
        this.message = message;
    }

    @Override
    public final void apply(Writer writer) {
        writer.stream.writeMessage(stream.method.serialize(message));
        writer.stream.flush();
    }
}
