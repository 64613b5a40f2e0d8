/* Stand-in for a minified interface with a single reset() call. */
package unnamed;

public interface Resettable {
    void reset();
}
