/* Stand-in for protobuf's Schema: writes a message's fields through a writer. */
package unnamed;

import java.io.IOException;

public interface MessageSchema {
    void writeTo(ProtoMessage message, Object writer) throws IOException;
}
