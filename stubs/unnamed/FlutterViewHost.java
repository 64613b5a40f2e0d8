/* Stand-in for Flutter's FlutterView: the view that shows the Flutter UI and hosts platform views. */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterViewHost extends FrameLayout {
    public FlutterViewHost(Context context) {
        super(context);
    }
}
