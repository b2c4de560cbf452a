package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/** TimedLabelMessage's builder (protobuf's lite Builder over its default instance). */
public final class TimedLabelMessageBuilder extends GeneratedMessageLite.Builder implements MessageInfoProvider {
    public TimedLabelMessageBuilder(Object token) {
        super(TimedLabelMessage.getDefaultInstance());
    }
}
