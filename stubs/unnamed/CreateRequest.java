/* Stand-in for Flutter's PlatformViewCreationRequest: what Dart sends to create a platform view. */
package unnamed;

import java.nio.ByteBuffer;

public final class CreateRequest {
    public final int viewId;
    public final String viewType;
    public final int direction;
    /** The encoded creation arguments, or null when none were sent. */
    public final ByteBuffer params;

    public CreateRequest(int viewId, String viewType, int direction, ByteBuffer params) {
        this.viewId = viewId;
        this.viewType = viewType;
        this.direction = direction;
        this.params = params;
    }
}
