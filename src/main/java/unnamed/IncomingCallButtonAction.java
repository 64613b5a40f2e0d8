/* The incoming-call buttons: index 1 accepts, index 0 declines (cancels the call notification and finishes). */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.galrovex.cloud.IncomingCallActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IncomingCallButtonAction implements Function0<Unit> {
    public final IncomingCallActivity activity;
    /**
     * Selects the branch in invoke: 1 accepts, and every other value, not only 0, takes the
     * decline branch.
     */
    public final int index;

    public IncomingCallButtonAction(IncomingCallActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Unit invoke() {
        if (index == 1) {
            IncomingCallActivity.acceptCall(activity);
        } else {
            ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(activity.notificationId);
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
