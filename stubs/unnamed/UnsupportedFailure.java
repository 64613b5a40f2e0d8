/* Stand-in for androidx.credentials' GetCredentialUnsupportedException: credentials are not supported on this device. */
package unnamed;

public final class UnsupportedFailure extends CredentialFailure {
    public UnsupportedFailure(String message) {
        super("UNSUPPORTED", message, null);
    }
}
