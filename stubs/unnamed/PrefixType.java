/* Stand-in for Tink's OutputPrefixType: what a key puts before its output. */
package unnamed;

public enum PrefixType {
    UNKNOWN_PREFIX, TINK, RAW
}
