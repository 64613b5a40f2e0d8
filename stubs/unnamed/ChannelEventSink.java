/* Stand-in for Flutter's EventChannel sink implementation that the channel hands to onListen. */
package unnamed;

public class ChannelEventSink implements EventEmitter {
}
