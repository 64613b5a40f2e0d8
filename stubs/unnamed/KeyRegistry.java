/* Stand-in for Tink's Registry: makes new key material for a template. */
package unnamed;

import java.security.SecureRandom;

public final class KeyRegistry {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Fresh random key bytes of the template's key size. */
    public static KeyMaterial newKeyData(KeyTemplate template) {
        byte[] value = new byte[template.keySize];
        RANDOM.nextBytes(value);
        return new KeyMaterial(value);
    }
}
