/*
 * Stand-in for the handler interfaces Flutter's system channels call (PlatformChannel's
 * PlatformMessageHandler, MouseCursorChannel's and SensitiveContentChannel's handlers): holds the
 * object doing the work (handler) and, for flutter/platform, carries the calls out on its PlatformPlugin.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import java.util.ArrayList;

public final class ChannelBridge {
    public final Object handler;

    public ChannelBridge(Object handler) {
        this.handler = handler;
    }

    /** Plays a HapticFeedbackConstants value on the activity's window. */
    public void vibrate(int hapticType) {
        ((PlatformPlugin) handler).activity.getWindow().getDecorView().performHapticFeedback(hapticType);
    }

    /** Applies a system UI mode's visibility flags and keeps them for restoreSystemUiOverlays. */
    public void setSystemUiMode(int flags) {
        PlatformPlugin plugin = (PlatformPlugin) handler;
        plugin.visibility = flags;
        plugin.restoreSystemUiOverlays();
    }

    /** Hides both bars except those listed (each given as the flag that hides it), laid out behind them. */
    public void setSystemUiOverlays(ArrayList shown) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        for (Object hideFlag : shown) {
            flags &= ~(Integer) hideFlag;
        }
        setSystemUiMode(flags);
    }

    /** The primary clip's first item as text (plain text is the one format), or null with no clip. */
    public CharSequence getClipboardText(ClipboardFormat format) {
        PlatformPlugin plugin = (PlatformPlugin) handler;
        ClipData clip = ((ClipboardManager) plugin.activity.getSystemService("clipboard")).getPrimaryClip();
        return clip == null ? null : clip.getItemAt(0).coerceToText(plugin.activity);
    }
}
