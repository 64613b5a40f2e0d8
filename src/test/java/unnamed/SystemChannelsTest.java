/*
 * Robolectric tests that drive a set-up MainActivity through its engine's binary messenger. Each
 * sends a method call with JSON arguments on a named channel. Replies read as "success <json>",
 * "error <code> <message>", "notImplemented" or null when nothing replied. Each test checks the
 * reply and the resulting activity, window or view state. The last two tests call
 * ChannelHandlerAdapter directly for an event stream and a permission reply.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.pm.ActivityInfo;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;

import com.galrovex.cloud.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SystemChannelsTest {
    private MainActivity activity;
    private BinaryMessengerRef messenger;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the engine and its
        // messenger exist before any send.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        messenger = activity.engine.dartExecutor.binaryMessenger;
    }

    /**
     * Sends on "flutter/platform" and returns only the reply text.
     */
    private String platform(String method, String json) {
        return messenger.send("flutter/platform", method, json).text;
    }

    private View flutterView() {
        // The Flutter view is taken as the first child of the content root.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void clipboardSetThenGetAndHasStrings() {
        assertEquals("success null", platform("Clipboard.setData", "{\"text\":\"hello\"}"));
        assertEquals("success {\"text\":\"hello\"}", platform("Clipboard.getData", "\"text/plain\""));
        assertEquals("success {\"value\":true}", platform("Clipboard.hasStrings", null));
    }

    @Test
    public void preferredOrientationsPickPairOrFirstOrSystem() {
        // Both landscape orientations together map to SENSOR_LANDSCAPE. With no matching pair, the
        // first entry wins: portraitDown gives REVERSE_PORTRAIT. An empty list gives UNSPECIFIED.
        assertEquals("success null", platform("SystemChrome.setPreferredOrientations",
                "[\"DeviceOrientation.landscapeLeft\",\"DeviceOrientation.landscapeRight\"]"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        platform("SystemChrome.setPreferredOrientations",
                "[\"DeviceOrientation.portraitDown\",\"DeviceOrientation.landscapeLeft\"]");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
        platform("SystemChrome.setPreferredOrientations", "[]");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void systemUiModeOverlaysAndStyleSetTheDecor() {
        View decor = activity.getWindow().getDecorView();
        // immersiveSticky must set fullscreen, hide-navigation and immersive-sticky. Only those
        // bits are compared, so other flags may also be set.
        platform("SystemChrome.setEnabledSystemUIMode", "\"SystemUiMode.immersiveSticky\"");
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(hidden | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                decor.getSystemUiVisibility() & (hidden | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        // Enabling only the top overlay shows the status bar and leaves navigation hidden.
        assertEquals("success null", platform("SystemChrome.setEnabledSystemUIOverlays", "[\"SystemUiOverlay.top\"]"));
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility() & hidden);
        // 4278255360 is 0xFF00FF00, which is why the status bar colour is checked against that
        // value.
        assertEquals("success null", platform("SystemChrome.setSystemUIOverlayStyle",
                "{\"statusBarColor\":4278255360,\"statusBarIconBrightness\":\"Brightness.dark\"}"));
        assertEquals(0xFF00FF00, activity.getWindow().getStatusBarColor());
        // Clearing the flags and then restoring reapplies the last overlay choice, so navigation
        // is hidden again.
        decor.setSystemUiVisibility(0);
        platform("SystemChrome.restoreSystemUIOverlays", null);
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility() & hidden);
    }

    @Test
    public void switcherDescriptionGetsOpaqueColorAndPopFinishes() {
        // 3368601 is 0x336699 with no alpha; the description must carry it as opaque 0xFF336699.
        assertEquals("success null", platform("SystemChrome.setApplicationSwitcherDescription",
                "{\"label\":\"Calls\",\"primaryColor\":3368601}"));
        // The task description is read by reflection from Activity's mTaskDescription field.
        ActivityManager.TaskDescription description = ReflectionHelpers.getField(activity, "mTaskDescription");
        assertEquals("Calls", description.getLabel());
        assertEquals(0xFF336699, description.getPrimaryColor());
        assertEquals("success null", platform("SystemNavigator.pop", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void platformErrorPaths() {
        // An unknown method is answered with notImplemented. Missing JSON keys and unknown enum
        // names come back as errors with code "error" and the parser's message.
        assertEquals("notImplemented", platform("SystemChrome.unknown", null));
        assertEquals("error error JSON error: No value for text", platform("Clipboard.setData", "{}"));
        assertEquals("error error No such value: SystemUiMode.bogus",
                platform("SystemChrome.setEnabledSystemUIMode", "\"SystemUiMode.bogus\""));
        assertEquals("error error No such value: HapticFeedbackType.bogus",
                platform("HapticFeedback.vibrate", "\"HapticFeedbackType.bogus\""));
    }

    @Test
    public void mouseCursorSetsPointerIcon() {
        assertEquals("success true",
                messenger.send("flutter/mousecursor", "activateSystemCursor", "{\"kind\":\"click\"}").text);
        // The "click" kind maps to the hand icon. An unknown kind falls back to the arrow, and an
        // unknown method gets no reply at all.
        assertEquals(PointerIcon.getSystemIcon(activity, PointerIcon.TYPE_HAND), flutterView().getPointerIcon());
        messenger.send("flutter/mousecursor", "activateSystemCursor", "{\"kind\":\"unknownKind\"}");
        assertEquals(PointerIcon.getSystemIcon(activity, PointerIcon.TYPE_ARROW), flutterView().getPointerIcon());
        assertNull(messenger.send("flutter/mousecursor", "other", null).text);
    }

    @Test
    public void sensitiveContentGetSetAndUnknownIndex() {
        String channel = "flutter/sensitivecontent";
        assertEquals("success null", messenger.send(channel, "SensitiveContent.setContentSensitivity", "2").text);
        // Index 2 maps to CONTENT_SENSITIVITY_NOT_SENSITIVE. The unknown index 7 is only logged
        // under SensitiveContentChannel, and a later get reports 0.
        assertEquals(View.CONTENT_SENSITIVITY_NOT_SENSITIVE, flutterView().getContentSensitivity());
        assertEquals("success 2", messenger.send(channel, "SensitiveContent.getContentSensitivity", null).text);
        messenger.send(channel, "SensitiveContent.setContentSensitivity", "7");
        assertEquals("success 0", messenger.send(channel, "SensitiveContent.getContentSensitivity", null).text);
        assertEquals("contentSensitivityIndex 7 not known to the SensitiveContentChannel.",
                ShadowLog.getLogsForTag("SensitiveContentChannel").get(0).msg);
        assertEquals("success true", messenger.send(channel, "SensitiveContent.isSupported", null).text);
    }

    @Test
    public void streamListenThenCancel() {
        EventStreamOwner owner = new EventStreamOwner();
        ChannelHandlerAdapter adapter = new ChannelHandlerAdapter(0, owner);
        ChannelEventSink sink = new ChannelEventSink();
        // onListen stores the sink on the owner and onCancel clears it.
        adapter.onListen(null, sink);
        assertSame(sink, owner.sink);
        adapter.onCancel(null);
        assertNull(owner.sink);
    }

    @Test
    public void permissionSuccessAndBusy() {
        BinaryMessengerRef.Reply reply = new BinaryMessengerRef.Reply();
        // The same Reply is reused, so the busy error overwrites the earlier success text.
        new ChannelHandlerAdapter(0, reply).sendSuccess(true);
        assertEquals("success true", reply.text);
        new ChannelHandlerAdapter(0, reply).onPermissionBusy();
        assertEquals("error permissionRequestInProgress Another permission request is already in progress", reply.text);
    }
}
