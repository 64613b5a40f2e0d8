/* Stand-in for protobuf's CodedOutputStream: writes protobuf wire data to a stream. */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class CodedSink {
    /** The writer that schemas write nested messages through; set by ChannelHandlerAdapter. */
    public Object writer;
    private final OutputStream out;

    public CodedSink(OutputStream out) {
        this.out = out;
    }

    /** Writes (fieldNumber << 3 | wireType) as a varint: 7 bits a byte, low bits first. */
    public void writeTag(int fieldNumber, int wireType) throws IOException {
        int value = fieldNumber << 3 | wireType;
        while ((value & ~0x7F) != 0) {
            out.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}
