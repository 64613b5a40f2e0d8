/* Stand-in for androidx's EdgeToEdge default navigation-bar scrims: a for light mode, b for dark mode. */
package unnamed;

import android.graphics.Color;

public final class p80 {
    public static final int a = Color.argb(0xe6, 0xff, 0xff, 0xff);
    public static final int b = Color.argb(0x80, 0x1b, 0x1b, 0x1b);
}
