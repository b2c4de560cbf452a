package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/** ProtoWrapper's builder (protobuf's lite Builder over its default instance). */
public final class ProtoWrapperBuilder extends GeneratedMessageLite.Builder implements MessageInfoProvider {
    public ProtoWrapperBuilder(MethodToSwitchTable token) {
        super(ProtoWrapper.getDefaultInstance());
    }
}
