/* Stand-in for androidx's ViewCompat.setOnApplyWindowInsetsListener. */
package unnamed;

import android.view.View;

public final class ch2 {
    public static void c(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
