/* Stand-in for Kotlin's Ref.IntRef: a mutable counter shared with a lambda. */
package unnamed;

public final class kr1 {
    public int element;
}
