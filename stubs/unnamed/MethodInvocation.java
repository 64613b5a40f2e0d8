/* Stand-in for Flutter's MethodCall: a method name and its decoded arguments. */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public final class MethodInvocation {
    public final String method;
    public final Object arguments;

    public MethodInvocation(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The argument under key in a map (standard codec) or JSON object (JSON codec); null otherwise. */
    public Object argument(String key) {
        if (arguments instanceof Map) {
            return ((Map) arguments).get(key);
        }
        if (arguments instanceof JSONObject) {
            Object value = ((JSONObject) arguments).opt(key);
            return value == JSONObject.NULL ? null : value;
        }
        return null;
    }
}
