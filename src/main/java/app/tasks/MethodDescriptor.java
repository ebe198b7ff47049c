package app.tasks;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import com.google.protobuf.E_2;

public class MethodDescriptor {
    public InputStream serialize(E_2 message) {
        return new ByteArrayInputStream(message.toByteArray());
    }
}
