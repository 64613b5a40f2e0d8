/* Stand-in for Flutter's PlatformPlugin system UI visibility listener: tells Dart whether the system bars show. */
package unnamed;

import android.view.View;

import java.util.Arrays;

public final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final PlatformPlugin plugin;
    public final View view;

    public UiVisibilityListener(PlatformPlugin plugin, View view) {
        this.plugin = plugin;
        this.view = view;
    }

    /** Posts to the view's thread [true] when neither bar is hidden, else [false]. */
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        boolean shown = (visibility & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)) == 0;
        view.post(() -> plugin.channel.invokeMethod("SystemChrome.systemUIChange", Arrays.asList(shown), null));
    }
}
