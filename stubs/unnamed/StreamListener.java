/* Stand-in for Flutter's EventChannel.StreamHandler: a Dart listener starts or cancels a stream. */
package unnamed;

public interface StreamListener {
    void onListen(Object arguments, EventEmitter events);

    void onCancel(Object arguments);
}
