/* Stand-in for Tink's cipher-factory interface: gives a cipher for an algorithm name. */
package unnamed;

public interface CipherProvider {
    Object getCipherInstance(String algorithm);
}
