/* Stand-in for Kotlin's Intrinsics.areEqual: null-safe equality. */
package unnamed;

public final class ex0 {
    public static boolean b(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
