/*
 * Waits for the screen-share restart (index 1): polls CallForegroundService.screenShareActive on the
 * handler and replies success once it is set, or an error after MAX_POLLS polls.
 */
package unnamed;

import android.os.Handler;

import com.galrovex.cloud.CallForegroundService;

import kotlin.jvm.internal.Ref;

public final class ScreenShareWaiter implements Runnable {
    public static final int MAX_POLLS = 50;
    public static final long POLL_MS = 100L;

    public final ResultCallback result;
    public final Ref.IntRef polls;
    public final Handler handler;
    public final int index;

    public ScreenShareWaiter(ResultCallback result, Ref.IntRef polls, Handler handler, int index) {
        this.result = result;
        this.polls = polls;
        this.handler = handler;
        this.index = index;
    }

    @Override
    public void run() {
        if (CallForegroundService.screenShareActive) {
            result.success(null);
        } else if (++polls.element >= MAX_POLLS) {
            result.error("SCREEN_SHARE", "The call service did not start screen sharing", null);
        } else {
            handler.postDelayed(this, POLL_MS);
        }
    }
}
