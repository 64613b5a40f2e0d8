/* Stand-in for Flutter's MethodChannel: a named channel on the messenger with one handler and a codec. */
package unnamed;

public final class ChannelEndpoint {
    public final BinaryMessengerRef messenger;
    public final String name;
    public final MethodCodecs codec;
    public CallHandler handler;

    public ChannelEndpoint(BinaryMessengerRef messenger, String name) {
        this(messenger, name, MethodCodecs.STANDARD);
    }

    public ChannelEndpoint(BinaryMessengerRef messenger, String name, MethodCodecs codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setMethodCallHandler(CallHandler handler) {
        this.handler = handler;
        messenger.channels.put(name, this);
    }

    /** Sends a call to the Dart side, which records it; the stand-in's Dart side sends no reply. */
    public void invokeMethod(String method, Object arguments, ResultCallback callback) {
        messenger.toDart.add(name + " " + method + " " + arguments);
    }
}
