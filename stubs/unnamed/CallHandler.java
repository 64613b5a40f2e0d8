/* Stand-in for Flutter's MethodChannel.MethodCallHandler: answers a method call sent on a channel. */
package unnamed;

public interface CallHandler {
    void onMethodCall(MethodInvocation call, ResultCallback result);
}
