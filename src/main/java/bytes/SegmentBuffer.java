package bytes;

import java.util.Arrays;

public class SegmentBuffer {
    public byte[] bytes;
    public long size;

    public SegmentBuffer(byte[] bytes) {
        this.bytes = bytes;
        size = bytes.length;
    }

    public byte[] read(long byteCount) {
        byte[] head = Arrays.copyOf(bytes, (int) byteCount);
        bytes = Arrays.copyOfRange(bytes, (int) byteCount, bytes.length);
        size = bytes.length;
        return head;
    }
}
