/*
 * Robolectric tests for the incoming-call flow: a push intent carrying a messenger.call payload
 * opens IncomingCallActivity, which shows the caller and the call kind, accepts or declines,
 * closes once the call expires, and pads its content for the system bars. Helpers build the JSON
 * payload with a fixed call id, wrap it in a SELECT_NOTIFICATION intent with notification id 7,
 * post a real notification 7 so that cancelling it can be checked, and start the screen directly.
 * The Launcher field performs launches, text commands and clicks, and exposes the top activity and
 * the main activity it started.
 */
package com.galrovex.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Insets;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    private static final String CALL_ID = "123e4567-e89b-12d3-a456-426614174000";
    private final Launcher app = new Launcher();

    private static String payload(String fields) {
        // fields is appended raw after call_id, so it must begin with a comma, e.g.
        // ",\"call_kind\":\"video\""; an empty string gives the minimal payload.
        return "{\"kind\":\"messenger.call\",\"call_id\":\"" + CALL_ID + "\"" + fields + "}";
    }

    private static Intent push(String payload) {
        return new Intent("SELECT_NOTIFICATION").putExtra("payload", payload).putExtra("notificationId", 7);
    }

    private NotificationManager notifications() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_HIGH));
        // Posting notification 7 before the screen runs gives the later getNotification(7) null
        // checks meaning: they show that the screen cancelled it.
        manager.notify(7, new Notification.Builder(RuntimeEnvironment.getApplication(), "c").build());
        return manager;
    }

    private IncomingCallActivity screen(String payload) {
        return Robolectric.buildActivity(IncomingCallActivity.class,
                new Intent().putExtra("payload", payload).putExtra("notificationId", 7)).setup().get();
    }

    @Test
    public void aCallPayloadOpensTheIncomingScreenOnce() throws Exception {
        Intent source = push(payload(""));
        String shown = app.launch(source);
        assertTrue(shown, shown.startsWith("activity: .IncomingCallActivity"));
        IncomingCallActivity screen = (IncomingCallActivity) app.top;
        assertEquals(payload(""), screen.payload);
        assertEquals(7, screen.notificationId);
        // The launch strips the payload extra and the action from the source intent, so the push
        // is consumed rather than left to be handled again.
        assertNull(source.getStringExtra("payload"));
        assertNull(source.getAction());

        String later = app.line("intent {\"payload\":" + org.json.JSONObject.quote(payload("")) + "}");
        assertTrue(later, later.startsWith("activity: .IncomingCallActivity"));
        // A payload already marked galrovex_call_handled, one with an actionId, a non-call kind,
        // and text that is not JSON each open nothing, as the empty output shows.
        assertEquals("", app.line("intent {\"payload\":" + org.json.JSONObject.quote(payload(""))
                + ",\"galrovex_call_handled\":true}"));
        assertEquals("", app.line("intent {\"payload\":" + org.json.JSONObject.quote(payload("")) + ",\"actionId\":\"x\"}"));
        assertEquals("", app.line("intent {\"payload\":\"{\\\"kind\\\":\\\"messenger.text\\\"}\"}"));
        assertEquals("", app.line("intent {\"payload\":\"not json\"}"));
    }

    @Test
    public void theScreenShowsTheCallerAndTheCallKind() {
        // The caller name and the conversation title come from the payload, and call_kind video
        // selects the video wording.
        String video = Launcher.texts(screen(payload(",\"caller_name\":\"Анна\",\"conversation_title\":\"Команда\","
                + "\"call_kind\":\"video\"")).getWindow().getDecorView());
        assertEquals(" [GALROVEX] [Анна] [Команда] [Входящий видеозвонок] [Откройте разговор, чтобы принять звонок]"
                + " [Отклонить] [Принять]", video);
        // A blank caller_name falls back to the generic participant label, and with no call_kind
        // the audio wording is shown.
        String audio = Launcher.texts(screen(payload(",\"caller_name\":\"  \"")).getWindow().getDecorView());
        assertTrue(audio, audio.startsWith(" [GALROVEX] [Участник GALROVEX] [Входящий аудиозвонок]"));

        // Broken JSON, or a payload with neither the call kind nor a full call id, finishes the
        // screen at once, while the minimal valid payload keeps it open.
        assertTrue(screen("{broken").isFinishing());
        assertTrue(screen("{\"call_id\":\"123\"}").isFinishing());
        assertFalse(screen(payload("")).isFinishing());
    }

    @Test
    public void acceptBringsBackTheAppWithoutASecondScreen() throws Exception {
        NotificationManager manager = notifications();
        app.launch(push(payload("")));
        IncomingCallActivity screen = (IncomingCallActivity) app.top;
        // Accepting returns to MainActivity without a second IncomingCallActivity, cancels
        // notification 7 and marks the main intent with galrovex_call_handled, the flag that the
        // first test shows suppresses a repeat screen.
        String shown = app.line("click Принять");
        assertEquals("activity: .MainActivity\n", shown);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(manager).getNotification(7));
        assertTrue(app.main.get().getIntent().getBooleanExtra("galrovex_call_handled", false));
    }

    @Test
    public void declineClosesTheScreen() {
        NotificationManager manager = notifications();
        IncomingCallActivity screen = screen(payload(""));
        // Declining cancels the notification and finishes without starting any activity.
        Launcher.find(screen.getWindow().getDecorView(), "Отклонить").performClick();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(manager).getNotification(7));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anExpiredCallClosesTheScreen() {
        NotificationManager manager = notifications();
        // call_expires is in seconds, so the clock in milliseconds is divided by 1000; one call
        // expires in an hour and the other expired a second ago.
        long now = System.currentTimeMillis() / 1000;
        IncomingCallActivity pending = screen(payload(",\"call_expires\":" + (now + 3600)));
        IncomingCallActivity expired = screen(payload(",\"call_expires\":" + (now - 1)));
        // The expired screen is still open right after setup; it closes only once the main looper
        // is idled and the one-second timeout check runs, while the pending call stays open.
        assertFalse(expired.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(expired.isFinishing());
        assertNull(shadowOf(manager).getNotification(7));
        assertFalse(pending.isFinishing());
    }

    @Test
    public void theContentKeepsItsPaddingPlusTheSystemBars() {
        IncomingCallActivity screen = screen(payload(""));
        View root = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Insets of 5 left, 50 top, 6 right and 30 bottom px are each added to the base padding;
        // the right side is not asserted.
        root.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(5, 50, 6, 30)).build());
        assertEquals(screen.dpToPx(28) + 5, root.getPaddingLeft());
        assertEquals(screen.dpToPx(40) + 50, root.getPaddingTop());
        assertEquals(screen.dpToPx(40) + 30, root.getPaddingBottom());
    }
}
