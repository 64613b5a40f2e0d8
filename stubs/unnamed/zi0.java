/* Stand-in for Flutter's FlutterFragment; h0.g tells whether the engine came from the host (never, in the stand-in). */
package unnamed;

public final class zi0 extends FragmentNode {
    public final Delegate h0 = new Delegate();

    public zi0() {
        super("flutter_fragment", "flutter_fragment");
    }

    public static final class Delegate {
        public boolean g;
    }
}
