/* Stand-in for Tink's Random key-id helper: draws random key ids. */
package unnamed;

import java.security.SecureRandom;

public final class RandomIds {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static int newKeyId() {
        return RANDOM.nextInt();
    }
}
