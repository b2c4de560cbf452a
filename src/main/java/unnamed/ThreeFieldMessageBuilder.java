package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/** ThreeFieldMessage's builder (protobuf's lite Builder over its default instance). */
public final class ThreeFieldMessageBuilder extends GeneratedMessageLite.Builder implements MessageInfoProvider {
    public ThreeFieldMessageBuilder(Object token) {
        super(ThreeFieldMessage.getDefaultInstance());
    }
}
