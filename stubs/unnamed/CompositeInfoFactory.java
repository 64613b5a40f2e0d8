/* Stand-in for protobuf's CompositeMessageInfoFactory: asks its factories in order. */
package unnamed;

public final class CompositeInfoFactory implements ProtoInfoFactory {
    public ProtoInfoFactory[] factories;
}
