/* Stand-in for Kotlin's StringsKt.isBlank (null-tolerant): true for null, empty or whitespace-only text. */
package unnamed;

public final class j42 {
    public static boolean a0(CharSequence text) {
        return text == null || text.toString().isBlank();
    }
}
