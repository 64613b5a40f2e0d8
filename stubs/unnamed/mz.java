/* Stand-in for Flutter's DartExecutor: p is the binary messenger to the Dart side. */
package unnamed;

public final class mz {
    public final BinaryMessengerRef p = new BinaryMessengerRef();
}
