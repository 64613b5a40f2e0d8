/* Stand-in for Flutter's SensitiveContentPlugin: the content sensitivity of the app's Flutter view (API 35). */
package unnamed;

import android.view.View;

public final class SensitiveContentHandler {
    public final View view;

    public SensitiveContentHandler(View view) {
        this.view = view;
    }

    /** View.CONTENT_SENSITIVITY_AUTO (0), SENSITIVE (1) or NOT_SENSITIVE (2). */
    public int getContentSensitivity() {
        return view.getContentSensitivity();
    }

    public void setContentSensitivity(int sensitivity) {
        view.setContentSensitivity(sensitivity);
    }
}
