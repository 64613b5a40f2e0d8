/* Stand-in for Flutter's FlutterError: an error sent over a channel with its code and details. */
package unnamed;

public final class ChannelError extends Exception {
    public final String code;
    public final Object details;

    public ChannelError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
