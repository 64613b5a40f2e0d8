/* The incoming-call screen's insets listener (index 21): its 28/40 dp padding plus the system bars' insets. */
package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import com.galrovex.cloud.IncomingCallActivity;

public final class IncomingCallInsetsListener implements View.OnApplyWindowInsetsListener {
    public final int index;
    public final IncomingCallActivity activity;

    public IncomingCallInsetsListener(int index, IncomingCallActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // Only system-bar insets are added; display-cutout and keyboard insets are left out.
        Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        // The padding is rebuilt from the base dp values on every dispatch, not added to the
        // current padding, so repeated dispatches never pile up; e.g. a 50 px top bar gives
        // dpToPx(40) + 50.
        view.setPadding(activity.dpToPx(28) + bars.left, activity.dpToPx(40) + bars.top,
                activity.dpToPx(28) + bars.right, activity.dpToPx(40) + bars.bottom);
        // Returns the insets unchanged so they stay available for other listeners.
        return insets;
    }
}
