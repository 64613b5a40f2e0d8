/* Stand-in for Kotlin's Intrinsics null-parameter check: raises the error for a null non-null parameter. */
package unnamed;

public final class NullGuard {
    public static void parameterIsNull(String name) {
        throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
    }
}
