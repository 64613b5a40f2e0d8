/*
 * Stand-in for Flutter's PlatformPlugin: carries out flutter/platform calls on the host activity's
 * window; channel is the flutter/platform channel it reports back on.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

public final class PlatformPlugin {
    public final Activity activity;
    public final ChannelEndpoint channel;
    public final Callbacks callbacks = new Callbacks();
    /** The system UI visibility flags of the last mode or overlays Dart set (0 shows both bars). */
    public int visibility;

    public PlatformPlugin(Activity activity, ChannelEndpoint channel) {
        this.activity = activity;
        this.channel = channel;
    }

    /** Applies the kept flags again, keeping the bars' icon brightness. */
    public void restoreSystemUiOverlays() {
        View decor = activity.getWindow().getDecorView();
        int iconFlags = decor.getSystemUiVisibility()
                & (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        decor.setSystemUiVisibility(visibility | iconFlags);
    }

    /** Sets the bar colours and icon brightness the style names. */
    public void applyOverlayStyle(OverlayStyle style) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (style.darkStatusBarIcons != null) {
            flags = style.darkStatusBarIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (style.darkNavigationBarIcons != null) {
            flags = style.darkNavigationBarIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(flags);
        if (style.statusBarColor != null) {
            window.setStatusBarColor(style.statusBarColor);
        }
        if (style.navigationBarColor != null) {
            window.setNavigationBarColor(style.navigationBarColor);
        }
        if (style.navigationBarDividerColor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.setNavigationBarDividerColor(style.navigationBarDividerColor);
        }
    }

    /** Stand-in for Flutter's PlatformPluginDelegate; nothing in this app handles a pop itself. */
    public static final class Callbacks {
        /** Whether Dart's navigator wants the system back gesture (SystemNavigator.setFrameworkHandlesBack). */
        public boolean frameworkHandlesBack;

        public void setFrameworkHandlesBack(boolean frameworkHandlesBack) {
            this.frameworkHandlesBack = frameworkHandlesBack;
        }

        /** False: the pop is left to the activity. */
        public boolean popSystemNavigator() {
            return false;
        }
    }
}
