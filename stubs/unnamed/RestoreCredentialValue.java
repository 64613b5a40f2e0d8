/* Stand-in for androidx.credentials' RestoreCredential: a restore key, given as its response JSON. */
package unnamed;

public final class RestoreCredentialValue extends CredentialValue {
    public final String responseJson;

    public RestoreCredentialValue(String responseJson) {
        this.responseJson = responseJson;
    }
}
