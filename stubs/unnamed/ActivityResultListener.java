/* Stand-in for androidx's ActivityResultCallback: receives an activity result (a ResultRecord for the start-for-result contract). */
package unnamed;

public interface ActivityResultListener {
    void onActivityResult(Object result);
}
