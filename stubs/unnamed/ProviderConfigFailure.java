/* Stand-in for androidx.credentials' GetCredentialProviderConfigurationException: no credential provider is set up. */
package unnamed;

public final class ProviderConfigFailure extends CredentialFailure {
    public ProviderConfigFailure(String message) {
        super("PROVIDER_CONFIGURATION", message, null);
    }
}
