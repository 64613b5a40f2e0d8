/* Stand-in for Tink's KeyData proto message: the secret bytes of one key. */
package unnamed;

public final class KeyMaterial {
    public final byte[] value;

    public KeyMaterial(byte[] value) {
        this.value = value;
    }
}
