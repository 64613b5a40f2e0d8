/* Stand-in for androidx.credentials' NoCredentialException: no credential was available. */
package unnamed;

public final class NoCredentialFailure extends CredentialFailure {
    public NoCredentialFailure(String message) {
        super("NO_CREDENTIAL", message, null);
    }
}
