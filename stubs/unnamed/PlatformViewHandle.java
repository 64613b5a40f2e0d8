/* Stand-in for Flutter's PlatformView: the Android view a plugin shows inside the Flutter UI. */
package unnamed;

import android.view.View;

public interface PlatformViewHandle {
    View getView();

    void onFlutterViewAttached(FlutterViewHost flutterView);

    void dispose();
}
