/* Stand-in for androidx.credentials' Credential: the base of every credential kind. */
package unnamed;

public class CredentialValue {
}
