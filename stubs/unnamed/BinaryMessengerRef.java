/*
 * Stand-in for Flutter's BinaryMessenger with the Dart side played by its caller: send delivers a
 * call from Dart to the channel's handler and hands back its reply, and toDart records the calls
 * that Android sent to Dart.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BinaryMessengerRef {
    public final Map<String, ChannelEndpoint> channels = new HashMap<>();
    public final List<String> toDart = new ArrayList<>();

    /** Calls method on channel with JSON arguments decoded by the channel's codec. */
    public Reply send(String channel, String method, String jsonArguments) {
        Reply reply = new Reply();
        ChannelEndpoint endpoint = channels.get(channel);
        if (endpoint == null || endpoint.handler == null) {
            return reply;
        }
        Object arguments;
        try {
            arguments = endpoint.codec.decode(jsonArguments);
        } catch (Exception e) {
            reply.error("decode", e.getMessage(), null);
            return reply;
        }
        endpoint.handler.onMethodCall(new MethodInvocation(method, arguments), reply);
        return reply;
    }

    /** The reply as Dart sees it; text stays null until the handler answers. */
    public static final class Reply implements ResultCallback {
        public String text;

        @Override
        public void success(Object result) {
            text = "success " + result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            text = "error " + errorCode + " " + errorMessage;
        }

        @Override
        public void notImplemented() {
            text = "notImplemented";
        }
    }
}
