/* Stand-in for androidx's ActivityResultLauncher: starts the contract's intent for a result under its request code. */
package unnamed;

import android.app.Activity;

public final class ActivityResultLauncher {
    public final Activity activity;
    public final int requestCode;
    public final StartActivityForResult contract;
    public final ActivityResultListener callback;

    public ActivityResultLauncher(Activity activity, int requestCode, StartActivityForResult contract, ActivityResultListener callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    public void launch(Object input) {
        activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
    }
}
