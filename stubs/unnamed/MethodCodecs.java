/*
 * Stand-in for Flutter's method and message codecs. The stand-in's Dart side sends arguments as JSON
 * text: the JSON codec hands them on as org.json values, the standard codec as HashMap, ArrayList,
 * String, Boolean, Integer, Long and Double, the types Flutter's standard codec yields.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class MethodCodecs {
    public static final MethodCodecs STANDARD = new MethodCodecs(false);
    public static final MethodCodecs JSON = new MethodCodecs(true);

    public final boolean json;

    public MethodCodecs(boolean json) {
        this.json = json;
    }

    /** Decodes JSON text; null or blank text is null. */
    public Object decode(String text) throws JSONException {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        Object value = new JSONTokener(text).nextValue();
        return json && value != JSONObject.NULL ? value : toStandard(value);
    }

    /** Decodes a message whose bytes hold UTF-8 JSON text. */
    public Object decodeMessage(ByteBuffer message) {
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            return decode(new String(bytes, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Message corrupted", e);
        }
    }

    public static Object toStandard(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            HashMap map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toStandard(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toStandard(array.opt(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
