/* Stand-in for Tink's Keyset.Builder: the builder of a Keyset message. */
package unnamed;

public final class KeysetMessageBuilder extends MessageBuilder {
    public KeysetMessageBuilder(Keyset keyset) {
        super(keyset);
    }
}
