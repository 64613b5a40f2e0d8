/* Stand-in for Flutter's DartExecutor: binaryMessenger is the binary messenger to the Dart side. */
package unnamed;

public final class DartExecutor {
    public final BinaryMessengerRef binaryMessenger = new BinaryMessengerRef();
}
