/* Stand-in for Flutter's API 28 helper building an ActivityManager.TaskDescription (the recents entry). */
package unnamed;

import android.app.ActivityManager;

public final class TaskDescriptions {
    /** The label and an opaque primary colour, with no icon. */
    public static ActivityManager.TaskDescription create(int color, String label) {
        return new ActivityManager.TaskDescription(label, 0, color);
    }
}
