/* Stand-in for a minified helper built from a Context and a mode number (ChannelHandlerAdapter kind 15). */
package unnamed;

import android.content.Context;

public final class ContextHelper {
    public final Context context;
    public final int mode;

    public ContextHelper(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }
}
