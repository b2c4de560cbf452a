package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

/** What the generated messages and their builders implement: protobuf's MessageLiteOrBuilder. */
public interface MessageInfoProvider extends MessageLiteOrBuilder {
}
