/*
 * MainActivity's channel handlers and result callback, by index: 1 galrovex/calls, 2 galrovex/photo_sync,
 * 3 galrovex/password_vault, 4 galrovex/device_auth; 0 answers a device-credential confirmation.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.galrovex.cloud.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivityHandler implements CallHandler, ActivityResultListener {
    public final MainActivity activity;
    /**
     * Chooses the route in onMethodCall: 1 goes to the call service, 2 and 3 share the security
     * handler, and every other value falls through to authenticate.
     */
    public final int index;

    public MainActivityHandler(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onMethodCall(MethodInvocation call, ResultCallback result) {
        switch (index) {
            case 1:
                MainActivity.handleCallService(activity, call, result);
                return;
            case 2:
            case 3:
                MainActivity.handleSecurityCall(activity, call, result);
                return;
            default:
                authenticate(call, result);
        }
    }

    /** Asks the system to confirm the device credential; the answer arrives through index 0. */
    public void authenticate(MethodInvocation call, ResultCallback result) {
        // Only the method named authenticate is handled; any other name on this channel gets
        // notImplemented.
        if (!Intrinsics.areEqual(call.method, "authenticate")) {
            result.notImplemented();
            return;
        }
        // pendingResult also serves as the in-progress flag: a second request while one waits for
        // its credential result is refused, so the first caller's reply is not overwritten and
        // lost.
        if (activity.pendingResult != null) {
            result.error("AUTH_IN_PROGRESS", "Device authentication is already in progress", null);
            return;
        }
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        // Without a secure lock screen there is nothing to confirm, so the caller gets false
        // instead of a launch; a null intent from the keyguard takes the same path.
        Intent intent = keyguard.isDeviceSecure()
                ? keyguard.createConfirmDeviceCredentialIntent("GALROVEX", null)
                : null;
        if (intent == null) {
            result.success(false);
            return;
        }
        // The reply is stored before launching so that onActivityResult can find it when the
        // credential screen returns.
        activity.pendingResult = result;
        activity.resultLauncher.launch(intent);
    }

    @Override
    public void onActivityResult(Object record) {
        // The slot is cleared before replying, so a new authenticate can start, and a result that
        // arrives with nothing pending does nothing; RESULT_OK maps to true and any other code,
        // such as cancel, to false.
        ResultCallback pending = activity.pendingResult;
        activity.pendingResult = null;
        if (pending != null) {
            pending.success(((ResultRecord) record).resultCode == Activity.RESULT_OK);
        }
    }
}
