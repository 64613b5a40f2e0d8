/* Stand-in for profileinstaller's diagnostics callback as the app's adapter receives it. */
package unnamed;

public interface InstallDiagnostics {
    void onDiagnosticProfile();

    void onProfileInstallResult(int code, Object data);
}
