/* Stand-in for Flutter's io.flutter.Log as the sensitive-content channel uses it. */
package unnamed;

import android.util.Log;

public final class ChannelLog {
    public static void warn(String message) {
        Log.w("SensitiveContentChannel", message);
    }
}
