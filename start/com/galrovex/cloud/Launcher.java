/*
 * The start: launches MainActivity under Robolectric, with the Flutter stand-in's Dart side played
 * from a script file (-Dscript=path), one command a line:
 *   call <channel> <method> [json arguments]   sends that call and prints the reply
 *   intent <json extras>                       hands MainActivity a new intent, as a notification tap would
 *   tap                                        sends the content intent of the notification last posted
 *   click <label>                              presses that button on the top activity
 *   wait <ms>                                  lets that much time pass on the main looper
 * After each line it plays Android: it creates the services and activities the app asked for, and
 * prints what each shows and the calls that reached the Dart side.
 */
package com.galrovex.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.BinaryMessengerRef;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    public ActivityController<MainActivity> main;
    public ServiceController<CallForegroundService> service;
    public Activity top;
    public BinaryMessengerRef messenger;
    public int dartCallsShown;
    public int startId;

    @Test
    public void run() throws Exception {
        System.out.print(launch(new Intent()));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.print("> " + line + "\n" + line(line));
            }
        }
    }

    /** Launches MainActivity with this intent, as Android does at the app's start. */
    public String launch(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // Android grants the app's install-time permissions, and the device can play the app's bundled call sound (half a second long).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                Uri.parse("android.resource://" + app.getPackageName() + "/raw/galrovex_call")),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        shadowOf(app).grantPermissions(Manifest.permission.HIDE_OVERLAY_WINDOWS);
        main = Robolectric.buildActivity(MainActivity.class, intent.setClass(app, MainActivity.class)).setup();
        top = main.get();
        messenger = main.get().engine.dartExecutor.binaryMessenger;
        return android();
    }

    /** Runs one script line and returns what it printed. */
    public String line(String line) throws Exception {
        String[] words = line.trim().split("\\s+", 4);
        String out = "";
        switch (words[0]) {
            case "call":
                BinaryMessengerRef.Reply reply = messenger.send(words[1], words[2], words.length > 3 ? words[3] : null);
                out = android();
                return out + "reply: " + (reply.text == null ? "no reply" : reply.text) + "\n";
            case "intent":
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
                JSONObject extras = new JSONObject(line.trim().substring(6).trim());
                for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Object value = extras.get(key);
                    if (value instanceof Boolean) {
                        intent.putExtra(key, (Boolean) value);
                    } else if (value instanceof Integer) {
                        intent.putExtra(key, (Integer) value);
                    } else {
                        intent.putExtra(key, String.valueOf(value));
                    }
                }
                main.newIntent(intent);
                break;
            case "tap":
                List<Notification> posted = shadowOf(
                        RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
                if (posted.isEmpty()) {
                    return "no notification\n";
                }
                main.newIntent(shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent());
                break;
            case "click":
                Button button = find(top.getWindow().getDecorView(), line.trim().substring(5).trim());
                if (button == null) {
                    return "no button\n";
                }
                button.performClick();
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(words[1])));
                break;
            default:
                return "unknown command\n";
        }
        return android();
    }

    /** Plays Android: creates the services and activities the app asked to start, and shows them. */
    public String android() {
        StringBuilder out = new StringBuilder();
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (service == null) {
                service = Robolectric.buildService(CallForegroundService.class, intent).create();
            }
            service.get().onStartCommand(intent, 0, ++startId);
            Notification notification = shadowOf(service.get()).getLastForegroundNotification();
            out.append("service: ").append(notification.extras.getString(Notification.EXTRA_TITLE)).append(" | ")
                    .append(notification.extras.getString(Notification.EXTRA_TEXT)).append(" | types ")
                    .append(service.get().getForegroundServiceType()).append('\n');
        }
        if (shadowOf(app).getNextStoppedService() != null && service != null) {
            service.destroy();
            service = null;
            out.append("service stopped\n");
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            String name = intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
            if (".IncomingCallActivity".equals(name)) {
                top = Robolectric.buildActivity(IncomingCallActivity.class, intent).setup().get();
            } else if (".MainActivity".equals(name)) {
                main.newIntent(intent);
                top = main.get();
            }
            out.append("activity: ").append(name).append(top.isFinishing() ? " (finished)" : "")
                    .append(texts(top.getWindow().getDecorView())).append('\n');
        }
        // Lets the app's short polls (such as the screen-share wait) see the started services.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (top != main.get() && top.isFinishing()) {
            top = main.get();
        }
        for (; dartCallsShown < messenger.toDart.size(); dartCallsShown++) {
            out.append("dart <- ").append(messenger.toDart.get(dartCallsShown)).append('\n');
        }
        return out.toString();
    }

    public static String texts(View view) {
        if (view instanceof TextView) {
            return " [" + ((TextView) view).getText() + "]";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    public static Button find(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button button = find(((ViewGroup) view).getChildAt(i), label);
            if (button != null) {
                return button;
            }
        }
        return null;
    }
}
