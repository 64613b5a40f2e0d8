/* Stand-in for androidx.credentials' GetCredentialCancellationException: the user cancelled the request. */
package unnamed;

public final class CancelledFailure extends CredentialFailure {
    public CancelledFailure(String message) {
        super("USER_CANCELED", message, null);
    }
}
