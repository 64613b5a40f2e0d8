/* Stand-in for the shrinker's outlined throw helper that builds its message from a prefix and a value. */
package unnamed;

public final class Diagnostics {
    /** Raises an IllegalStateException whose message is prefix followed by value. */
    public static void reportWithPrefix(String value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }
}
