/*
 * Stand-in for androidx's EdgeToEdge setup before API 28: the decor draws behind the bars, which take
 * their styles' colours, with dark icons on light bars. EdgeToEdgeApi28, EdgeToEdgeApi29 and
 * EdgeToEdgeApi30 refine it for 28, 29 and 30+.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public class EdgeToEdgeBase {
    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(statusBarStyle.scrim(statusBarIsDark));
        window.setNavigationBarColor(navigationBarStyle.scrim(navigationBarIsDark));
        setLightBars(window, view, !statusBarIsDark, !navigationBarIsDark);
    }

    public void setLightBars(Window window, View view, boolean lightStatusBar, boolean lightNavigationBar) {
        int visibility = view.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        if (lightStatusBar) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (lightNavigationBar) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        view.setSystemUiVisibility(visibility);
    }

    public void adjustLayoutInDisplayCutoutMode(Window window) {
    }
}
