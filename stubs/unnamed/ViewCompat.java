/* Stand-in for androidx's ViewCompat.setOnApplyWindowInsetsListener. */
package unnamed;

import android.view.View;

public final class ViewCompat {
    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        // Passes the platform listener straight to the view, unlike androidx, whose method takes
        // its own listener type and WindowInsetsCompat.
        view.setOnApplyWindowInsetsListener(listener);
    }
}
