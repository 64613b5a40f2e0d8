/* Stand-in for Flutter's GeneratedPluginRegister. */
package unnamed;

import android.util.Log;

public final class GeneratedPluginRegister {
    /** The app has no generated plugins, so there is nothing to register. */
    public static void registerGeneratedPlugins(FlutterEngine flutterEngine) {
        Log.i("GeneratedPluginRegister", "No generated plugins to register");
    }
}
