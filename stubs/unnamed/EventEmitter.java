/* Stand-in for Flutter's EventChannel.EventSink: where a stream handler sends its events. */
package unnamed;

public interface EventEmitter {
}
