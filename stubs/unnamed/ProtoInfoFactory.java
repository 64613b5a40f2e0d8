/* Stand-in for protobuf's MessageInfoFactory: a source of message layout information. */
package unnamed;

public interface ProtoInfoFactory {
}
