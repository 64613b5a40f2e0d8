/* Stand-in for androidx's EdgeToEdge setup on API 30+: light or dark bar icons through the insets controller. */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class EdgeToEdgeApi30 extends EdgeToEdgeApi29 {
    @Override
    public void setLightBars(Window window, View view, boolean lightStatusBar, boolean lightNavigationBar) {
        int mask = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        int appearance = (lightStatusBar ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0)
                | (lightNavigationBar ? WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS : 0);
        window.getInsetsController().setSystemBarsAppearance(appearance, mask);
    }
}
