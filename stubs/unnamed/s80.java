/* Stand-in for androidx's EdgeToEdge setup on API 29: the system adds no contrast scrim of its own. */
package unnamed;

import android.view.View;
import android.view.Window;

public class s80 extends r80 {
    @Override
    public void b(o62 statusBarStyle, o62 navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        super.b(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
