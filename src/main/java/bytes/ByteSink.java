package bytes;

import java.io.IOException;
import java.io.OutputStream;

public class ByteSink {
    public OutputStream out;

    public ByteSink(OutputStream out) {
        this.out = out;
    }

    public void write(SegmentBuffer buffer, long byteCount) throws IOException {
        out.write(buffer.read(byteCount));
    }

    public void close() throws IOException {
        out.close();
    }
}
