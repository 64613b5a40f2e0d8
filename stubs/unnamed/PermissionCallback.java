/* Stand-in for a Flutter plugin's permission-result callback: answers the Dart call waiting on a request. */
package unnamed;

public interface PermissionCallback {
    void sendSuccess(boolean granted);

    void onPermissionBusy();
}
