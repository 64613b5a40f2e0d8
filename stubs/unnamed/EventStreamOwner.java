/* Stand-in for a Flutter plugin's event-stream state: the sink of the Dart listener, null while none listens. */
package unnamed;

public final class EventStreamOwner {
    public ChannelEventSink sink;
}
