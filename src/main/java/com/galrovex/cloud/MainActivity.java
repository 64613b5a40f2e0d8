/*
 * Hosts the Flutter engine and bridges it to Android for calls, window protection and the
 * clipboard. configureFlutterEngine registers the method channels and keeps galrovex/calls in
 * callChannel, so onNewIntent can send resumeCall when the call notification is tapped.
 * handleCallService starts, updates and stops CallForegroundService and manages a ringtone and two
 * ToneGenerators, which the stop methods and onDestroy release. handleSecurityCall toggles
 * secure-window flags and puts sensitive text on the clipboard. onCreate and onNewIntent route call
 * payloads to IncomingCallActivity through extractIncomingCall.
 */
package com.galrovex.cloud;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.View;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

import unnamed.ActivityResultLauncher;
import unnamed.BinaryMessengerRef;
import unnamed.CallToneLoop;
import unnamed.ChannelEndpoint;
import unnamed.ClipboardClearTask;
import unnamed.DarkModeDetector;
import unnamed.EdgeToEdge;
import unnamed.EdgeToEdgeApi28;
import unnamed.EdgeToEdgeApi29;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeBase;
import unnamed.FlutterEngine;
import unnamed.FlutterFragment;
import unnamed.FlutterFragmentActivity;
import unnamed.GeneratedPluginRegister;
import unnamed.MainActivityHandler;
import unnamed.MethodInvocation;
import unnamed.ResultCallback;
import unnamed.ScreenShareWaiter;
import unnamed.StartActivityForResult;
import unnamed.SystemBarStyle;

public final class MainActivity extends FlutterFragmentActivity {
    public static final int NO_FLAGS = 0;

    /**
     * Registered during construction, before the activity starts, as the Activity Result API
     * requires. MainActivityHandler index 0 is used here, while the channels in
     * configureFlutterEngine use indexes 1 to 4.
     */
    public final ActivityResultLauncher resultLauncher =
            registerForActivityResult(
                new StartActivityForResult(1),
                new MainActivityHandler(this, 0)
            );

    public final String deviceAuthChannelName = "galrovex/device_auth";

    /**
     * Null until configureFlutterEngine runs; onNewIntent checks for this before sending resumeCall.
     */
    public ChannelEndpoint callChannel;
    public ResultCallback pendingResult;

    /**
     * Handles protect and copySensitive, each replying success with null; any other method name
     * gets notImplemented.
     */
    public static void handleSecurityCall(MainActivity activity, MethodInvocation call, ResultCallback result) {
        String method = call.method;
        if (Intrinsics.areEqual(method, "protect")) {
            // Turning protection on sets FLAG_SECURE, which blocks screenshots and display on
            // non-secure screens. On Android 12 (S) and later it also hides non-system overlay
            // windows. Turning it off reverses both.
            boolean enabled = Intrinsics.areEqual(call.argument("enabled"), true);
            if (enabled) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    activity.getWindow().setHideOverlayWindows(true);
                }
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    activity.getWindow().setHideOverlayWindows(false);
                }
            }
            result.success(null);
            return;
        }
        if (Intrinsics.areEqual(method, "copySensitive")) {
            String value =
                (String) call.argument("value");
            // A missing value becomes empty text, so a clip is always created and set.
            if (value == null) {
                value = "";
            }
            ClipboardManager clipboard =
                (ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(
                "GALROVEX",
                value
            );
            // EXTRA_IS_SENSITIVE asks the system to mask the content in clipboard previews.
            PersistableBundle extras = new PersistableBundle();
            extras.putBoolean(
                ClipDescription.EXTRA_IS_SENSITIVE,
                true
            );
            clip.getDescription().setExtras(extras);
            clipboard.setPrimaryClip(clip);
            // After 30,000 ms, a ClipboardClearTask holding the clipboard and the copied value runs on
            // the main thread. The reply below is sent without waiting for it.
            new Handler(Looper.getMainLooper())
                .postDelayed(
                    new ClipboardClearTask(
                        clipboard,
                        9,
                        value
                    ),
                    30_000L
                );
            result.success(null);
            return;
        }
        result.notImplemented();
    }

    /**
     * Acts only on a clip that still matches this app's copy: exactly one item, text equal to
     * value and the label "GALROVEX". An empty clipboard, a multi-item clip or anything copied since
     * then is left untouched.
     */
    public static void clearClipboardIfMatches(
        ClipboardManager clipboard,
        String value
    ) {
        ClipData current = clipboard.getPrimaryClip();
        if (current == null || current.getItemCount() != 1) {
            return;
        }
        CharSequence text = current.getItemAt(0).getText();
        CharSequence label = current.getDescription().getLabel();
        if (!Intrinsics.areEqual(text != null ? text.toString() : null, value)
            || !Intrinsics.areEqual(
                label != null
                    ? label.toString()
                    : null,
                "GALROVEX"
            )) {
            return;
        }
        // clearPrimaryClip exists only from P. Earlier versions overwrite the clipboard with a
        // blank plain-text clip instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboard.clearPrimaryClip();
        } else {
            clipboard.setPrimaryClip(
                ClipData.newPlainText(
                    "",
                    ""
                )
            );
        }
    }

    /**
     * Every branch except an enabling screenShare replies immediately. An unknown or null method
     * gets notImplemented. Any exception thrown while handling is reported as error code
     * CALL_SERVICE with the exception's message.
     */
    public static void handleCallService(MainActivity activity, MethodInvocation call, ResultCallback result) {
        try {
            switch (call.method == null ? "" : call.method) {
                case "start" -> {
                    // Passes video and callId but no screenShare extra, so a running service keeps
                    // its previous screenShare value.
                    Intent service = new Intent(activity, CallForegroundService.class)
                        .putExtra(
                            "video",
                            Intrinsics.areEqual(
                                call.argument("video"),
                                true
                            )
                        )
                        .putExtra("callId", (String) call.argument("callId"));
                    activity.startForegroundService(service);
                    result.success(null);
                }
                case "stop" -> {
                    // Both tones are released before the service stops, so no ringback or
                    // reconnect sound outlasts the call's foreground service.
                    activity.stopRingbackTone();
                    activity.stopReconnectTone();
                    activity.stopService(
                        new Intent(
                            activity,
                            CallForegroundService.class
                        )
                    );
                    result.success(null);
                }
                case "ringback" -> {
                    if (Intrinsics.areEqual(call.argument("enabled"), true)) {
                        // A generator is created only when none exists, so repeated enable calls
                        // do not stack tones. Volume 70 sits on ToneGenerator's 0 to 100 scale, on
                        // the voice-call stream.
                        if (activity.ringbackTone == null) {
                            activity.ringbackTone = new ToneGenerator(
                                AudioManager.STREAM_VOICE_CALL,
                                70
                            );
                            activity.ringbackHandler.post(activity.ringbackToneStop);
                        }
                    } else {
                        activity.stopRingbackTone();
                    }
                    result.success(null);
                }
                case "reconnecting" -> {
                    // Unlike ringback, any existing reconnect generator is always released first.
                    // A fresh one at volume 45 is then created whenever enabled is true.
                    activity.stopReconnectTone();
                    if (Intrinsics.areEqual(call.argument("enabled"), true)) {
                        activity.reconnectTone = new ToneGenerator(
                            AudioManager.STREAM_VOICE_CALL,
                            45
                        );
                        activity.reconnectHandler.post(activity.reconnectToneStop);
                    }
                    result.success(null);
                }
                case "ring" -> {
                    // The previous ringtone is stopped and dropped first, so at most one plays at
                    // a time; disabling only does this part.
                    if (activity.ringtone != null) {
                        activity.ringtone.stop();
                    }
                    activity.ringtone = null;
                    if (Intrinsics.areEqual(call.argument("enabled"), true)) {
                        // Loads the bundled raw resource galrovex_call through an android.resource
                        // URI and tags it with ringtone usage for audio routing.
                        Ringtone ringtone = RingtoneManager.getRingtone(
                            activity,
                            Uri.parse("android.resource://" + activity.getPackageName() + "/raw/galrovex_call")
                        );
                        if (ringtone != null) {
                            ringtone.setAudioAttributes(
                                new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                                    .build()
                            );
                            // Looping is available only from P, so earlier versions play the sound
                            // once. The field is assigned even when getRingtone returned null.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                ringtone.setLooping(true);
                            }
                            ringtone.play();
                        }
                        activity.ringtone = ringtone;
                    }
                    result.success(null);
                }
                case "screenShare" -> {
                    // Carries no callId, so only a service that is already running still knows the
                    // call id.
                    Intent service = new Intent(activity, CallForegroundService.class)
                        .putExtra(
                            "screenShare",
                            Intrinsics.areEqual(call.argument("enabled"), true)
                        )
                        .putExtra(
                            "video",
                            Intrinsics.areEqual(call.argument("video"), true)
                        );
                    boolean pending = Intrinsics.areEqual(call.argument("enabled"), true);
                    // Cleared before the restart; the service sets it again from the new intent.
                    if (pending) CallForegroundService.screenShareActive = false;
                    activity.startForegroundService(service);
                    // When enabling, no reply is sent here. result, a new Ref.IntRef and the keepalive
                    // handler go to a ScreenShareWaiter posted on the main looper, and break skips
                    // the immediate success. Disabling replies at once.
                    if (pending) {
                        Handler keepalive = new Handler(Looper.getMainLooper());
                        Ref.IntRef done = new Ref.IntRef();
                        keepalive.post(
                            new ScreenShareWaiter(
                                result,
                                done,
                                keepalive,
                                1
                            )
                        );
                        break;
                    }
                    result.success(null);
                }
                default -> result.notImplemented();
            }
        } catch (Exception error) {
            result.error(
                "CALL_SERVICE",
                error.getMessage(),
                null
            );
        }
    }

    /**
     * Returns an IncomingCallActivity intent only for an unhandled payload whose kind is
     * messenger.call. It returns null for a null source, for galrovex_call_handled or an actionId
     * (both set by IncomingCallActivity.acceptCall), or for a missing payload, invalid JSON or any
     * other kind.
     */
    public final Intent extractIncomingCall(Intent source) {
        if (source == null
            || source.getBooleanExtra("galrovex_call_handled", false)
            || source.getStringExtra("actionId") != null) {
            return null;
        }
        String payload =
            source.getStringExtra("payload");
        if (payload == null) {
            return null;
        }
        JSONObject data;
        try {
            data = new JSONObject(payload);
        } catch (Exception error) {
            return null;
        }
        if (!Intrinsics.areEqual(data.optString("kind"), "messenger.call")
            ) {
            return null;
        }
        Intent activity = new Intent(this, IncomingCallActivity.class)
            .putExtra(
                "payload",
                payload
            )
            .putExtra(
                "notificationId",
                source.getIntExtra("notificationId", 0)
            );
        // Prevent forwarding the remote payload twice after recreation/resume.
        source.removeExtra("payload");
        source.setAction(null);
        return activity;
    }

    /**
     * Each tone has its own main-looper handler and CallToneLoop task, so each stop method removes
     * only its own pending task.
     */
    public final Handler reconnectHandler =
        new Handler(Looper.getMainLooper());
    public final CallToneLoop reconnectToneStop =
        new CallToneLoop(this, 0);

    public final Handler ringbackHandler =
        new Handler(Looper.getMainLooper());
    public final CallToneLoop ringbackToneStop =
        new CallToneLoop(this, 1);

    /**
     * Owned by this activity; the ring branch and onDestroy stop it and set it to null.
     */
    public Ringtone ringtone;
    public ToneGenerator ringbackTone;
    public ToneGenerator reconnectTone;

    /**
     * Works when no tone exists: removing callbacks has no effect, the null check skips release,
     * and reconnectTone always ends as null.
     */
    public final void stopReconnectTone() {
        reconnectHandler.removeCallbacks(
            reconnectToneStop
        );
        if (reconnectTone != null) {
            reconnectTone.release();
        }
        reconnectTone = null;
    }

    /**
     * Stops the playing tone before releasing the generator, then clears the field so a later
     * ringback request creates a new one.
     */
    public final void stopRingbackTone() {
        ringbackHandler.removeCallbacks(
            ringbackToneStop
        );
        if (ringbackTone != null) {
            ringbackTone.stopTone();
        }
        if (ringbackTone != null) {
            ringbackTone.release();
        }
        ringbackTone = null;
    }

    @Override
    public void configureFlutterEngine(
        FlutterEngine flutterEngine
    ) {
        // If no fragment is held in flutterFragment or found under the tag flutter_fragment, or its
        // delegate.isFlutterEngineFromHost is false, GeneratedPluginRegister.registerGeneratedPlugins
        // is called with the engine. The four channels are then registered on the engine's messenger.
        FlutterFragment fragment = flutterFragment;
        if (fragment == null) {
            fragment = (FlutterFragment)
                getSupportFragmentManager()
                    .findFragmentByTag("flutter_fragment");
        }
        if (fragment == null
                || !fragment.delegate.isFlutterEngineFromHost) {
            GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine);
        }
        BinaryMessengerRef messenger =
            flutterEngine.dartExecutor.binaryMessenger;
        // Only galrovex/calls is kept in a field, because onNewIntent invokes it. The other channels
        // just get their MainActivityHandler, indexes 2 to 4.
        callChannel =
            new ChannelEndpoint(
                messenger,
                "galrovex/calls"
            );
        callChannel.setMethodCallHandler(new MainActivityHandler(this, 1));
        new ChannelEndpoint(
            messenger,
            "galrovex/photo_sync"
        ).setMethodCallHandler(new MainActivityHandler(this, 2));
        new ChannelEndpoint(
            messenger,
            "galrovex/password_vault"
        ).setMethodCallHandler(new MainActivityHandler(this, 3));
        new ChannelEndpoint(
            messenger,
            deviceAuthChannelName
        ).setMethodCallHandler(new MainActivityHandler(this, 4));
    }

    @Override
    public void onCreate(
        Bundle savedInstanceState
    ) {
        // Extracted before super.onCreate, so the payload extra and the action are already removed
        // when the base class handles the launch intent.
        Intent incomingCall =
            extractIncomingCall(getIntent());
        // Устанавливаем EdgeToEdge для нативного отображения системных панелей
        super.onCreate(savedInstanceState);

        DarkModeDetector detectDarkMode = DarkModeDetector.INSTANCE;
        SystemBarStyle statusBarStyle = new SystemBarStyle(0, 0, detectDarkMode);
        SystemBarStyle navigationBarStyle =
            new SystemBarStyle(EdgeToEdge.DEFAULT_LIGHT_SCRIM, EdgeToEdge.DEFAULT_DARK_SCRIM, detectDarkMode);
        View decorView = getWindow().getDecorView();
        boolean statusBarDark = (Boolean) detectDarkMode.invoke(decorView.getResources());
        boolean navigationBarDark = (Boolean) detectDarkMode.invoke(decorView.getResources());
        // SDK 30 and above, 29, 28, and older each get a different EdgeToEdgeBase subclass. Both
        // dark-bar flags come from the same DarkModeDetector.INSTANCE check on the decor view's
        // resources.
        int sdk = Build.VERSION.SDK_INT;
        EdgeToEdgeBase edgeToEdge;
        if (sdk >= Build.VERSION_CODES.R) {
            edgeToEdge = new EdgeToEdgeApi30();
        } else if (sdk >= Build.VERSION_CODES.Q) {
            edgeToEdge = new EdgeToEdgeApi29();
        } else if (sdk >= Build.VERSION_CODES.P) {
            edgeToEdge = new EdgeToEdgeApi28();
        } else {
            edgeToEdge = new EdgeToEdgeBase();
        }
        edgeToEdge.setUp(
                statusBarStyle,
                navigationBarStyle,
                getWindow(),
                decorView,
                statusBarDark,
                navigationBarDark
        );
        edgeToEdge.adjustLayoutInDisplayCutoutMode(getWindow());

        // The call screen is launched only after the window setup, from the intent extracted
        // before super.onCreate.
        if (incomingCall != null) {
            startActivity(incomingCall);
        }
    }
    @Override
    public void onNewIntent(Intent intent) {
        // Extracted before setIntent, so getIntent afterwards returns the new intent already
        // stripped of its payload.
        Intent incomingCall =
            extractIncomingCall(intent);
        setIntent(intent);
        super.onNewIntent(intent);
        // CallForegroundService's notification puts galrovex_active_call_id on its intent, so
        // tapping it asks Flutter to resumeCall. This is skipped until configureFlutterEngine has set
        // callChannel.
        if (intent.hasExtra(
                "galrovex_active_call_id"
            )
            && callChannel != null) {
            callChannel.invokeMethod(
                "resumeCall",
                null,
                null
            );
        }
        if (incomingCall != null) {
            startActivity(incomingCall);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ringtone and both tone generators so no call audio outlives the activity.
        if (ringtone != null) {
            ringtone.stop();
        }
        ringtone = null;
        stopRingbackTone();
        stopReconnectTone();
        super.onDestroy();
    }

}
