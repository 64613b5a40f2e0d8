/* Stand-in for Flutter's MethodChannel.Result under the name the handlers take; ChannelReply holds its members. */
package unnamed;

public interface ResultCallback extends ChannelReply {
}
