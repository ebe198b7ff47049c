// Stand-in for the protobuf message class (not served): holds the message's bytes.
package com.google.protobuf;

public class E_2 {
    private final byte[] bytes;

    public E_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
