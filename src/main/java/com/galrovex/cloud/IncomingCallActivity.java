/*
 * Shows a full-screen incoming-call screen above the lock screen, built from the JSON payload that
 * MainActivity.extractIncomingCall forwards. onCreate finishes at once on invalid JSON or on a
 * call_id that fails the 36-character pattern. Otherwise it reads the expiry and notification id,
 * builds the whole layout in code with decline and accept buttons, and posts timeoutTask on the
 * main handler one second later; onDestroy removes that task. acceptCall cancels the call
 * notification and hands the payload back to MainActivity with markers that stop this screen from
 * being opened again.
 */
package com.galrovex.cloud;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import unnamed.ActionClickListener;
import unnamed.IncomingCallButtonAction;
import unnamed.IncomingCallInsetsListener;
import unnamed.IncomingCallTimeout;
import unnamed.ViewCompat;
import unnamed.WindowCompat;

public final class IncomingCallActivity extends Activity {
    public static final int NO_FLAGS = 0;

    /**
     * Raw JSON text, kept so acceptCall can pass exactly the same payload back to MainActivity.
     */
    public String payload = "";
    public int notificationId = 0;
    /**
     * Absolute expiry in milliseconds: the payload's call_expires in seconds times 1000, or now
     * plus 60 seconds when the key is absent.
     */
    public long callExpiresAt = 0L;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted one second after onCreate and removed in onDestroy, so it is not left pending on the
     * handler after the activity is gone.
     */
    public final IncomingCallTimeout timeoutTask = new IncomingCallTimeout(8, this);

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        String value = getIntent().getStringExtra("payload");
        payload = value == null ? "" : value;
        JSONObject data;
        try {
            data = new JSONObject(payload);
        } catch (Exception error) {
            finish();
            return;
        }
        // Only UUID-shaped call ids are accepted.
        String callId = data.optString("call_id");
        // The pattern checks only length and character set: any 36 characters drawn from hex
        // digits (either case) and hyphens pass.
        if (!Pattern.compile("[a-fA-F0-9-]{36}").matcher(callId).matches()) {
            finish();
            return;
        }
        // Example: call_expires 1,000,060 gives 1,000,060,000 ms. If the key is missing while the
        // clock reads 1,000,000 s, the default of 1,000,060 s gives the same result.
        callExpiresAt = data.optLong(
            "call_expires",
            (System.currentTimeMillis() / 1000L) + 60L
        ) * 1000L;
        // Defaults to 0 when the launching intent has no id; acceptCall later cancels whatever id
        // is stored here.
        notificationId = getIntent().getIntExtra("notificationId", 0);
        // From O_MR1 the activity methods are used; older versions need the equivalent window
        // flags to show over the keyguard and wake the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            );
        }
        // Keeps the display on while this screen is visible, separately from the lock-screen
        // handling above.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(dpToPx(28), dpToPx(40), dpToPx(28), dpToPx(40));
        root.setBackground(new GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            new int[] {Color.rgb(23, 59, 87), Color.rgb(9, 22, 48)}
        ));
        root.addView(createTextView(this, "GALROVEX", 18, Color.rgb(194, 248, 18)));

        String caller = data.optString("caller_name");
        // StringsKt.isBlank decides whether the payload's caller_name is shown or replaced by a fixed
        // participant label.
        TextView name = createTextView(
            this,
            StringsKt.isBlank(caller) ? "Участник GALROVEX" : caller,
            32,
            Color.WHITE
        );
        name.setTypeface(name.getTypeface(), Typeface.BOLD);
        root.addView(name);

        String conversation = data.optString("conversation_title");
        // The conversation title row is added only when StringsKt.isBlank does not flag the title, so
        // the layout may lack this row.
        if (!StringsKt.isBlank(conversation)) {
            root.addView(
                createTextView(this, conversation, 20, Color.rgb(175, 192, 220))
            );
        }
        // The video heading is chosen only when Intrinsics.areEqual matches call_kind against "video";
        // any other value, including a missing key, shows the audio heading.
        TextView kind = createTextView(
            this,
            Intrinsics.areEqual(data.optString("call_kind"), "video")
                ? "Входящий видеозвонок"
                : "Входящий аудиозвонок",
            28,
            Color.WHITE
        );
        kind.setTypeface(kind.getTypeface(), Typeface.BOLD);
        root.addView(kind);
        root.addView(
            createTextView(
                this,
                "Откройте разговор, чтобы принять звонок",
                16,
                Color.rgb(175, 192, 220)
            )
        );

        LinearLayout actions = new LinearLayout(this);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setGravity(Gravity.CENTER);
        // Decline and accept differ only in label, colour and the index passed to
        // IncomingCallButtonAction together with this activity.
        Button decline = createButton(
            "Отклонить",
            Color.rgb(216, 65, 86),
            new IncomingCallButtonAction(this, 0)
        );
        // A width of 0 with weight 1 on both buttons splits the row equally. The 8 dp inner
        // margins on each side leave a 16 dp gap between the buttons.
        LinearLayout.LayoutParams declineParams = new LinearLayout.LayoutParams(
            0,
            dpToPx(64),
            1f
        );
        declineParams.setMargins(0, dpToPx(40), dpToPx(8), 0);
        actions.addView(decline, declineParams);

        Button accept = createButton(
            "Принять",
            Color.rgb(32, 174, 133),
            new IncomingCallButtonAction(this, 1)
        );
        LinearLayout.LayoutParams acceptParams = new LinearLayout.LayoutParams(
            0,
            dpToPx(64),
            1f
        );
        acceptParams.setMargins(dpToPx(8), dpToPx(40), 0, 0);
        actions.addView(accept, acceptParams);
        root.addView(actions);

        setContentView(root);
        ViewCompat.setOnApplyWindowInsetsListener(
            root,
            new IncomingCallInsetsListener(21, this)
        );
        // Asks the framework to dispatch window insets to root again, now that it is the content
        // view and the listener above has been attached.
        root.requestApplyInsets();
        handler.postDelayed(
            timeoutTask,
            1000L
        );
    }

    @Override public void onDestroy() {
        // Removes a still-pending timeoutTask so it cannot run against a destroyed activity.
        handler.removeCallbacks(timeoutTask);
        super.onDestroy();
    }

    /**
     * Static with an explicit activity so it can be called from onCreate without extra state. The
     * size is in sp, the default unit of setTextSize(float), and the 12 dp vertical padding goes
     * through dpToPx.
     */
    public static TextView createTextView(IncomingCallActivity activity, String text, float size, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, activity.dpToPx(12), 0, activity.dpToPx(12));
        return view;
    }

    /**
     * Replaces the default button drawable with a flat colour and a 24 dp corner radius, and
     * routes clicks to action through an ActionClickListener.
     */
    public final Button createButton(
        String text,
        int color,
        Function0<Unit> action
    ) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextSize(16);
        button.setAllCaps(false);
        button.setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dpToPx(24));
        button.setBackground(background);
        button.setOnClickListener(new ActionClickListener(action));
        return button;
    }

    /**
     * Cancels the notification stored from the launch intent first, so the call alert disappears
     * before MainActivity comes to the front.
     */
    public static void acceptCall(IncomingCallActivity activity) {
        ((NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(
            activity.notificationId
        );
        // CLEAR_TOP with SINGLE_TOP sends the intent to onNewIntent of an existing MainActivity.
        // galrovex_call_handled and a non-null actionId make extractIncomingCall return null there,
        // so this screen is not launched again.
        activity.startActivity(new Intent(activity, MainActivity.class)
            .setAction("SELECT_FOREGROUND_NOTIFICATION")
            .addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            .putExtra(
                "notificationId",
                activity.notificationId
            )
            .putExtra(
                "actionId",
                "accept"
            )
            .putExtra("galrovex_call_handled", true)
            .putExtra("payload", activity.payload));
        activity.finish();
    }

    /**
     * Truncates toward zero. At density 2.625, 64 dp gives 168 px and 8 dp gives 21 px; at density
     * 1.5, 25 dp gives 37 px instead of 37.5.
     */
    public final int dpToPx(int value) {
        return (int)(value * getResources().getDisplayMetrics().density);
    }
}
