/* Stand-in for androidx's OnBackPressedDispatcherOwner: no callbacks are registered, so back finishes the activity. */
package unnamed;

import android.app.Activity;

public interface BackDispatchingActivity {
    Dispatcher getOnBackPressedDispatcher();

    final class Dispatcher {
        public final Activity activity;

        public Dispatcher(Activity activity) {
            this.activity = activity;
        }

        public void onBackPressed() {
            activity.finish();
        }
    }
}
