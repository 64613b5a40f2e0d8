/* Stand-in for androidx.credentials' GetCredentialResponse: the credential a request got. */
package unnamed;

public final class CredentialResponse {
    public final CredentialValue credential;

    public CredentialResponse(CredentialValue credential) {
        this.credential = credential;
    }
}
