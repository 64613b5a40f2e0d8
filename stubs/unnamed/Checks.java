/* Stand-in for protobuf's Internal.checkNotNull: rejects a null argument by name. */
package unnamed;

public final class Checks {
    public static <T> T requireNonNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }
}
