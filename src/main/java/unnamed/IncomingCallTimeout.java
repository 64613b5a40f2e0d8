/* The incoming-call timeout (index 8): checks every second and closes the screen once the call has expired. */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.galrovex.cloud.IncomingCallActivity;

public final class IncomingCallTimeout implements Runnable {
    public final int index;
    public final IncomingCallActivity activity;

    public IncomingCallTimeout(int index, IncomingCallActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (System.currentTimeMillis() < activity.callExpiresAt) {
            activity.handler.postDelayed(this, 1_000L);
            return;
        }
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(activity.notificationId);
        activity.finish();
    }
}
