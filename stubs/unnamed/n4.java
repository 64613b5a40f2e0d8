/* Stand-in for androidx's ActivityResultLauncher: starts the contract's intent for a result under its request code. */
package unnamed;

import android.app.Activity;

public final class n4 {
    public final Activity activity;
    public final int requestCode;
    public final m4 contract;
    public final ActivityResultListener callback;

    public n4(Activity activity, int requestCode, m4 contract, ActivityResultListener callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    public void launch(Object input) {
        activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
    }
}
