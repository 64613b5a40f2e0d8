/* Stand-in for the shrinker's outlined throw helpers: raise an error where the original code had a throw. */
package unnamed;

public final class ErrorUtil {
    /** Raises an IllegalStateException with this message. */
    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws t unchanged, checked or not, without declaring it. */
    public static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
