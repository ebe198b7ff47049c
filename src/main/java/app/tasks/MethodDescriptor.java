package app.tasks;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import com.google.protobuf.MessageLite;

public class MethodDescriptor {
    public InputStream serialize(MessageLite message) {
        return new ByteArrayInputStream(message.toByteArray());
    }
}
