/* Stand-in for Flutter's GeneratedPluginRegister. */
package unnamed;

import android.util.Log;

public final class vq0 {
    /** The app has no generated plugins, so there is nothing to register. */
    public static void z(sh0 flutterEngine) {
        Log.i("GeneratedPluginRegister", "No generated plugins to register");
    }
}
