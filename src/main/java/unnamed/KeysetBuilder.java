/*
 * Builder for KeysetProto that sets its KeyInfo on a copy-on-write instance.
 */
package unnamed;

import com.google.crypto.tink.proto.KeysetInfo.KeyInfo;
import com.google.protobuf.GeneratedMessageLite;

public final class KeysetBuilder extends GeneratedMessageLite.Builder implements MessageInfoProvider {
    public KeysetBuilder(MethodToSwitchTable access) {
        super(KeysetProto.getDefaultInstance());
    }

    public final KeysetBuilder setKeyInfo(KeyInfo keyInfo) {
        // Copies the instance first, so messages already built from this builder keep their old
        // value.
        copyOnWrite();
        KeysetProto.setKeyInfo((KeysetProto) this.instance, keyInfo);
        return this;
    }
}
