package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/** HashParams' builder (protobuf's lite Builder over its default instance). */
public final class HashParamsBuilder extends GeneratedMessageLite.Builder implements MessageInfoProvider {
    public HashParamsBuilder(Object token) {
        super(HashParams.getDefaultInstance());
    }
}
