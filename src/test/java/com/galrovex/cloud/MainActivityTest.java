/*
 * Robolectric tests for MainActivity's native side: the window setup at launch, the galrovex/calls
 * channel (foreground call service, tones, ringtone, screen share), the password-vault secure
 * flag, sensitive clipboard copies, and device-credential confirmation. Each test starts from a
 * fresh launch in launch(). The helpers send a method call on a channel through the Launcher and
 * return the text it prints, whose reply lines look like "reply: success null". idle advances the
 * main looper's clock, so delayed tasks such as tone repeats, polls and clipboard clearing run in
 * order without real waiting.
 */
package com.galrovex.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.ToneGenerator;
import android.os.Looper;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BinaryMessengerRef;
import unnamed.EdgeToEdge;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Launcher app = new Launcher();
    /**
     * Set before each test; the tests read state such as ringbackTone or pendingResult straight
     * from it.
     */
    private MainActivity activity;

    @Before
    public void launch() {
        app.launch(new Intent());
        activity = app.main.get();
    }

    private String call(String channel, String method, String arguments) throws Exception {
        // Builds the command "call <channel> <method> [json]"; null arguments send the method with
        // no argument text.
        return app.line("call " + channel + " " + method + (arguments == null ? "" : " " + arguments));
    }

    private String calls(String method, String arguments) throws Exception {
        return call("galrovex/calls", method, arguments);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void launchOpensEdgeToEdgeAndRegistersTheChannels() {
        Window window = activity.getWindow();
        // Reads a private Window field through reflection because there is no public getter; false
        // means the content is laid out behind the system bars.
        assertFalse((Boolean) ReflectionHelpers.getField(window, "mDecorFitsSystemWindows"));
        assertEquals(0, window.getStatusBarColor());
        // The status bar is fully transparent and the navigation bar gets the default light scrim;
        // the mask checks only that both light-appearance bits are set and ignores any others.
        assertEquals(EdgeToEdge.DEFAULT_LIGHT_SCRIM, window.getNavigationBarColor());
        int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        assertEquals(light, window.getInsetsController().getSystemBarsAppearance() & light);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                window.getAttributes().layoutInDisplayCutoutMode);
        for (String name : new String[] {"galrovex/calls", "galrovex/photo_sync", "galrovex/password_vault",
                "galrovex/device_auth", "flutter/platform", "flutter/mousecursor", "flutter/sensitivecontent",
                "flutter/spellcheck"}) {
            assertTrue(name, app.messenger.channels.containsKey(name));
        }
    }

    @Test
    public void startRunsTheServiceInTheForegroundAndStopEndsIt() throws Exception {
        // The service runs in the foreground with notification id 2208, as an ongoing
        // call-category notification; video adds the camera type to the microphone type, and a
        // second start with video false drops it on the same service.
        assertTrue(calls("start", "{\"callId\":\"c1\",\"video\":true}").endsWith("reply: success null\n"));
        CallForegroundService service = app.service.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(2208, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("GALROVEX — звонок", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Notification.CATEGORY_CALL, notification.category);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(R.drawable.ic_galrovex_notification, notification.getSmallIcon().getResId());
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE,
                service.getForegroundServiceType());
        calls("start", "{\"callId\":\"c1\",\"video\":false}");
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE, service.getForegroundServiceType());

        calls("ringback", "{\"enabled\":true}");
        calls("reconnecting", "{\"enabled\":true}");
        // Starting both tones first lets this check that stop releases them, stops the service and
        // clears the screen-share flag.
        String stop = calls("stop", null);
        assertTrue(stop, stop.contains("service stopped") && stop.endsWith("reply: success null\n"));
        assertNull(activity.ringbackTone);
        assertNull(activity.reconnectTone);
        assertNull(app.service);
        assertFalse(CallForegroundService.screenShareActive);
    }

    @Test
    public void ringbackPlaysOneRepeatingToneUntilDisabled() throws Exception {
        calls("ringback", "{\"enabled\":true}");
        ToneGenerator tone = activity.ringbackTone;
        // Enabling ringback again keeps the same ToneGenerator, so only one loop runs; after 4000
        // ms two tones have played, one at once and one from the repeat posted 4000 ms later.
        calls("ringback", "{\"enabled\":true}");
        assertSame(tone, activity.ringbackTone);
        idle(4_000);
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(ToneGenerator.TONE_SUP_RINGTONE, ShadowToneGenerator.getPlayedTones().get(0).type());
        // After disabling, another 8000 ms (two more periods) adds no tones, which shows the
        // repeat task was removed.
        calls("ringback", "{\"enabled\":false}");
        idle(8_000);
        assertNull(activity.ringbackTone);
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void reconnectingRestartsItsToneAndStopsIt() throws Exception {
        calls("reconnecting", "{\"enabled\":true}");
        ToneGenerator tone = activity.reconnectTone;
        // Unlike ringback, enabling reconnecting again replaces the generator and plays at once,
        // so two tones have sounded without any idling.
        calls("reconnecting", "{\"enabled\":true}");
        assertNotSame(tone, activity.reconnectTone);
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
        calls("reconnecting", "{\"enabled\":false}");
        // 10000 ms would cover five 2000 ms repeats, but the count stays at 2, so disabling
        // stopped the loop.
        idle(10_000);
        assertNull(activity.reconnectTone);
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void ringPlaysTheBundledRingtoneUntilDisabled() throws Exception {
        calls("ring", "{\"enabled\":true}");
        assertNotNull(activity.ringtone);
        // The ringtone repeats on its own while looping, until ring false releases it and nulls
        // the field.
        assertTrue(activity.ringtone.isLooping());
        calls("ring", "{\"enabled\":false}");
        assertNull(activity.ringtone);
    }

    @Test
    public void screenShareRepliesOnceTheServiceSharesTheScreen() throws Exception {
        assertTrue(calls("screenShare", "{\"enabled\":true,\"video\":true}").endsWith("reply: success null\n"));
        assertTrue(CallForegroundService.screenShareActive);
        // Sharing the screen adds the media-projection type to the running service's foreground
        // types.
        assertTrue((app.service.get().getForegroundServiceType()
                & ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION) != 0);
        assertTrue(calls("screenShare", "{\"enabled\":false}").endsWith("reply: success null\n"));
        assertFalse(CallForegroundService.screenShareActive);
    }

    @Test
    public void callErrorsAndUnknownMethods() throws Exception {
        // A service that never reports screen sharing gets an error once the polls run out.
        BinaryMessengerRef.Reply waiting = app.messenger.send("galrovex/calls", "screenShare", "{\"enabled\":true}");
        // The limit is 50 polls of 100 ms, about 5000 ms: no reply has come at 4000 ms, and by
        // 6000 ms the SCREEN_SHARE error has arrived.
        idle(4_000);
        assertNull(waiting.text);
        idle(2_000);
        assertTrue(waiting.text, waiting.text.startsWith("error SCREEN_SHARE"));
        // An unknown method gets notImplemented, a numeric callId gives a CALL_SERVICE error, and
        // the vault channel also refuses unknown methods.
        assertTrue(calls("hangup", null).endsWith("reply: notImplemented\n"));
        assertTrue(calls("start", "{\"callId\":5}").contains("reply: error CALL_SERVICE "));
        assertTrue(call("galrovex/password_vault", "wipe", null).endsWith("reply: notImplemented\n"));
    }

    @Test
    public void protectTogglesTheSecureFlag() throws Exception {
        call("galrovex/password_vault", "protect", "{\"enabled\":true}");
        // protect maps directly onto FLAG_SECURE, which is set for true and cleared for false.
        assertTrue(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_SECURE));
        call("galrovex/password_vault", "protect", "{\"enabled\":false}");
        assertFalse(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_SECURE));
    }

    @Test
    public void copySensitiveClearsOnlyItsOwnClipAfterThirtySeconds() throws Exception {
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        call("galrovex/photo_sync", "copySensitive", "{\"value\":\"secret\"}");
        ClipData clip = clipboard.getPrimaryClip();
        assertEquals("GALROVEX", clip.getDescription().getLabel());
        // The clip carries the GALROVEX label and the sensitive-content extra.
        assertTrue(clip.getDescription().getExtras().getBoolean(ClipDescription.EXTRA_IS_SENSITIVE));
        // The clear fires at 30000 ms: at 29000 ms the secret is still there, and one more second
        // removes it.
        idle(29_000);
        assertEquals("secret", clipboard.getPrimaryClip().getItemAt(0).getText());
        idle(1_000);
        assertFalse(clipboard.hasPrimaryClip());

        call("galrovex/photo_sync", "copySensitive", "{\"value\":\"secret\"}");
        // A newer clip set before the timer fires no longer matches the copied value, so
        // ClipboardClearTask leaves it in place.
        clipboard.setPrimaryClip(ClipData.newPlainText("GALROVEX", "other"));
        idle(30_000);
        assertEquals("other", clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void deviceAuthConfirmsTheCredentialOnce() throws Exception {
        // With no secure lock screen, authenticate answers false at once and launches nothing.
        assertTrue(call("galrovex/device_auth", "authenticate", null).endsWith("reply: success false\n"));
        shadowOf(activity.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        BinaryMessengerRef.Reply first = app.messenger.send("galrovex/device_auth", "authenticate", null);
        // The first request stays unanswered until the credential screen returns, and a second
        // call in the meantime gets AUTH_IN_PROGRESS.
        assertNull(first.text);
        assertTrue(call("galrovex/device_auth", "authenticate", null).contains("reply: error AUTH_IN_PROGRESS"));
        Intent confirm = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.app.action.CONFIRM_DEVICE_CREDENTIAL", confirm.getAction());
        // RESULT_OK completes the waiting reply with true and clears pendingResult, so another
        // request can start.
        shadowOf(activity).receiveResult(confirm, Activity.RESULT_OK, null);
        assertEquals("success true", first.text);
        assertNull(activity.pendingResult);

        BinaryMessengerRef.Reply second = app.messenger.send("galrovex/device_auth", "authenticate", null);
        // The earlier intent is reused, since any result that reaches the listener completes the
        // pending reply, and CANCELED maps to false.
        shadowOf(activity).receiveResult(confirm, Activity.RESULT_CANCELED, null);
        assertEquals("success false", second.text);
        assertTrue(call("galrovex/device_auth", "lock", null).endsWith("reply: notImplemented\n"));
    }

    @Test
    public void notificationTapAsksDartToResumeTheCall() throws Exception {
        calls("start", "{\"callId\":\"c1\",\"video\":false}");
        // Tapping the call notification sends resumeCall to Dart over galrovex/calls.
        assertTrue(app.line("tap").contains("dart <- galrovex/calls resumeCall null"));
    }
}
