/* Stand-in for the string concatenation and logging helpers Flutter's channels and platform views share. */
package unnamed;

import android.util.Log;

public final class MessageText {
    public static String wrapNumber(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }

    /** Logs message followed by the id as an error under tag. */
    public static void logWithId(int id, String message, String tag) {
        Log.e(tag, message + id);
    }
}
