/* Stand-in for protobuf's GeneratedMessageLite.Builder: builds a message by changing a private instance. */
package unnamed;

public class MessageBuilder {
    /** The message being built; changed only after copyOnWrite. */
    public Object instance;
    private boolean shared;

    public MessageBuilder(ProtoMessage instance) {
        this.instance = instance;
    }

    /** Swaps in a private copy when build() has handed out the current instance. */
    public void copyOnWrite() {
        if (shared) {
            instance = ((ProtoMessage) instance).copy();
            shared = false;
        }
    }

    /** Returns the current instance; the next change works on a copy of it. */
    public Object build() {
        shared = true;
        return instance;
    }
}
