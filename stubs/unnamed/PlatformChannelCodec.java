/*
 * Stand-in for Flutter's PlatformChannel: the flutter/platform channel's link to its handler (bridge),
 * the decoders that turn Flutter's enum names into platform values, and the restore-credential
 * response parser.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlatformChannelCodec {
    public final ChannelBridge bridge;

    public PlatformChannelCodec(ChannelBridge bridge) {
        this.bridge = bridge;
    }

    /** The credential-response JSON as a JSONObject. */
    public static Object parseResponse(String json) throws JSONException {
        return new JSONObject(json);
    }

    /** A SystemUiMode name as the decor view's system UI visibility flags. */
    public static int decodeUiMode(PlatformChannelCodec codec, String name) throws JSONException, NoSuchFieldException {
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int hidden = layout | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        int[] flags = {hidden, hidden | View.SYSTEM_UI_FLAG_IMMERSIVE, hidden | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                layout};
        return flags[PlatformEnums.indexOf(name, "SystemUiMode.leanBack", "SystemUiMode.immersive",
                "SystemUiMode.immersiveSticky", "SystemUiMode.edgeToEdge")];
    }

    /** The Android keys of a SystemUiOverlayStyle; keys left out or null stay unset. */
    public static OverlayStyle decodeOverlayStyle(PlatformChannelCodec codec, JSONObject json)
            throws JSONException, NoSuchFieldException {
        OverlayStyle style = new OverlayStyle();
        style.statusBarColor = color(json, "statusBarColor");
        style.darkStatusBarIcons = darkIcons(json, "statusBarIconBrightness");
        style.navigationBarColor = color(json, "systemNavigationBarColor");
        style.darkNavigationBarIcons = darkIcons(json, "systemNavigationBarIconBrightness");
        style.navigationBarDividerColor = color(json, "systemNavigationBarDividerColor");
        return style;
    }

    private static Integer color(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getInt(key);
    }

    /** "Brightness.dark" asks for dark icons (for a light bar), "Brightness.light" for light ones. */
    private static Boolean darkIcons(JSONObject json, String key) throws JSONException, NoSuchFieldException {
        return json.isNull(key) ? null
                : PlatformEnums.indexOf(json.getString(key), "Brightness.light", "Brightness.dark") == 1;
    }

    /** The SystemUiOverlay names to show, each as the visibility flag that would hide that bar. */
    public static ArrayList decodeOverlays(PlatformChannelCodec codec, JSONArray names)
            throws JSONException, NoSuchFieldException {
        int[] flags = {View.SYSTEM_UI_FLAG_FULLSCREEN, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION};
        ArrayList overlays = new ArrayList<>();
        for (int i = 0; i < names.length(); i++) {
            overlays.add(flags[PlatformEnums.indexOf(names.getString(i), "SystemUiOverlay.top",
                    "SystemUiOverlay.bottom")]);
        }
        return overlays;
    }

    /**
     * DeviceOrientation names as one requested orientation: none leaves it to the system, both
     * portraits or both landscapes follow the sensor in that pair, all four follow it fully, and any
     * other set locks to the first name listed.
     */
    public static int decodeOrientations(PlatformChannelCodec codec, JSONArray names)
            throws JSONException, NoSuchFieldException {
        int[] single = {ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE};
        int mask = 0;
        int first = 0;
        for (int i = 0; i < names.length(); i++) {
            int index = PlatformEnums.indexOf(names.getString(i), "DeviceOrientation.portraitUp",
                    "DeviceOrientation.landscapeLeft", "DeviceOrientation.portraitDown",
                    "DeviceOrientation.landscapeRight");
            first = i == 0 ? index : first;
            mask |= 1 << index;
        }
        switch (mask) {
            case 0:
                return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            case 5:
                return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            case 10:
                return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            case 15:
                return ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
            default:
                return single[first];
        }
    }
}
