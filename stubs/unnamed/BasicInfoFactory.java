/* Stand-in for protobuf's built-in MessageInfoFactory singletons, told apart by a kind number. */
package unnamed;

public final class BasicInfoFactory implements ProtoInfoFactory {
    /** The factory for generated messages (kind 0). */
    public static final BasicInfoFactory GENERATED = new BasicInfoFactory(0);

    /** 0 for generated messages, 1 for the empty fallback that supports none. */
    public final int kind;

    public BasicInfoFactory(int kind) {
        this.kind = kind;
    }
}
