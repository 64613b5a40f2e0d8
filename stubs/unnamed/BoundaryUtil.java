/* Stand-in for androidx.webkit's boundary cast: hands on to the served BoundaryInterfaceReflectionUtil. */
package unnamed;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public final class BoundaryUtil {
    /** A support-library interface view of a WebView-side object given by its handler. */
    public static <T> T castToSuppLibClass(Class<T> type, InvocationHandler handler) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, handler);
    }
}
