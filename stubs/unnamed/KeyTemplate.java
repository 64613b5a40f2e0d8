/* Stand-in for Tink's KeyTemplate: the key size and output prefix type new keys get. */
package unnamed;

public final class KeyTemplate {
    public final int keySize;
    private final PrefixType outputPrefixType;

    public KeyTemplate(int keySize, PrefixType outputPrefixType) {
        this.keySize = keySize;
        this.outputPrefixType = outputPrefixType;
    }

    public PrefixType getOutputPrefixType() {
        return outputPrefixType;
    }
}
