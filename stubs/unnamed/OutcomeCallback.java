/* Stand-in for androidx.credentials' CredentialManagerCallback: gets a request's result or failure. */
package unnamed;

public interface OutcomeCallback {
    void onResult(Object result);

    void onError(Object failure);
}
