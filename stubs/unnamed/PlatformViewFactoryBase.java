/* Stand-in for Flutter's PlatformViewFactory: creates a plugin's views from creation arguments its codec decodes. */
package unnamed;

import android.content.Context;

public abstract class PlatformViewFactoryBase {
    private final MethodCodecs createArgsCodec;

    public PlatformViewFactoryBase(MethodCodecs createArgsCodec) {
        this.createArgsCodec = createArgsCodec;
    }

    public MethodCodecs getCreateArgsCodec() {
        return createArgsCodec;
    }

    public abstract PlatformViewHandle create(Context context, int viewId, Object args);
}
