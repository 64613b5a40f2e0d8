/* Stand-in for Flutter's PlatformViewWrapper: the layout holding a platform view while it draws into a texture. */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class WrapperLayout extends FrameLayout {
    /** True once the wrapper has let go of its drawing surface. */
    public boolean released;

    public WrapperLayout(Context context) {
        super(context);
    }

    public void release() {
        released = true;
    }
}
