/* Stand-in for androidx.credentials' GetCredentialException: a failed request with its type and detail. */
package unnamed;

public class CredentialFailure extends Exception {
    private final String type;
    public final Object detail;

    public CredentialFailure(String type, String message, Object detail) {
        super(message);
        this.type = type;
        this.detail = detail;
    }

    public String getType() {
        return type;
    }
}
