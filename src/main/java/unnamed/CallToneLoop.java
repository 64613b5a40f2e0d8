/* Repeats a call tone until its stop method removes the task: index 0 the reconnect tone, 1 the ringback tone. */
package unnamed;

import android.media.ToneGenerator;

import com.galrovex.cloud.MainActivity;

public final class CallToneLoop implements Runnable {
    public final MainActivity activity;
    public final int index;

    public CallToneLoop(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 0) {
            if (activity.reconnectTone != null) {
                activity.reconnectTone.startTone(ToneGenerator.TONE_PROP_BEEP2, 300);
                activity.reconnectHandler.postDelayed(this, 2_000L);
            }
        } else if (activity.ringbackTone != null) {
            activity.ringbackTone.startTone(ToneGenerator.TONE_SUP_RINGTONE, 1_000);
            activity.ringbackHandler.postDelayed(this, 4_000L);
        }
    }
}
