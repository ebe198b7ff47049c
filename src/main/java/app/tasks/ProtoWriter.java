package app.tasks;

import com.google.protobuf.E_2;

public final class ProtoWriter implements Operation {
    public final RetryingStream channel;
    public final E_2 message;

    public ProtoWriter(RetryingStream channel, E_2 message) {
        this.channel = channel;
        this.message = message;
    }

    @Override
    public final void apply(Writer writer) {
        // Serialized with the stream's method and flushed after every write, so each applied
        // message is pushed out on its own.
        writer.stream.writeMessage(channel.method.serialize(message));
        writer.stream.flush();
    }
}
