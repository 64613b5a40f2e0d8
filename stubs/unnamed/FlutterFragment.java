/*
 * Stand-in for Flutter's FlutterFragment; delegate.isFlutterEngineFromHost tells whether the engine came from the host
 * (never, in the stand-in).
 */
package unnamed;

public final class FlutterFragment extends FragmentNode {
    public final Delegate delegate = new Delegate();

    public FlutterFragment() {
        super("flutter_fragment", "flutter_fragment");
    }

    public static final class Delegate {
        public boolean isFlutterEngineFromHost;
    }
}
