/* Stand-in for AppCompat's AppCompatDelegateImpl: the window whose callback hears of action-bar menus. */
package unnamed;

import android.view.Window;

public final class WindowDelegate {
    public final Window window;

    public WindowDelegate(Window window) {
        this.window = window;
    }

    /** Tells the window callback that the action-bar menu's panel (FEATURE_SUPPORT_ACTION_BAR, 108) closed. */
    public void closeActionMenu(MenuModel menu) {
        Window.Callback callback = window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }
}
