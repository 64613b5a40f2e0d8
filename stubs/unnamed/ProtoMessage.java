/* Stand-in for protobuf's MessageLite: a message that a builder can copy before changing it. */
package unnamed;

public interface ProtoMessage {
    /** Returns a new message with the same contents, so changing one leaves the other as it was. */
    ProtoMessage copy();
}
