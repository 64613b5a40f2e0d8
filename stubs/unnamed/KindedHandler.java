/*
 * Stand-in for Flutter's spell-check channel handler (kind 25 of the spell-check channel, the
 * adapter). The stand-in has no spell-checker service, so every call gets notImplemented.
 */
package unnamed;

public final class KindedHandler implements CallHandler {
    public final int kind;
    public final ChannelHandlerAdapter adapter;

    public KindedHandler(int kind, ChannelHandlerAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onMethodCall(MethodInvocation call, ResultCallback result) {
        result.notImplemented();
    }
}
