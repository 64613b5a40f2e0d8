/* Stand-in for Guava's Joiner.MapJoiner: joins map entries with a separator. */
package unnamed;

public final class KeyValueJoiner {
    public final String separator;

    public KeyValueJoiner(String separator) {
        this.separator = separator;
    }

    public static CharSequence toText(Object part) {
        return part.toString();
    }
}
