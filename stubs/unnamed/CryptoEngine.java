/* Stand-in for Tink's EngineFactory for ciphers: gets a Cipher from a given provider or the default one. */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.Cipher;

public final class CryptoEngine {
    /** Cipher.getInstance from `provider`, or from the first provider that has it when null. */
    public Cipher create(String algorithm, Provider provider) {
        try {
            return provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
