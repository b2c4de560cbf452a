package unnamed;

public final class KeysetBuilder extends MessageBuilder implements MessageInfoProvider {
    public KeysetBuilder(KeysetAccess access) {
        super(KeysetProto.getDefaultInstance());
    }

    public final KeysetBuilder setKeyInfo(KeyInfo keyInfo) {
        copyOnWrite();
        KeysetProto.setKeyInfo((KeysetProto) this.instance, keyInfo);
        return this;
    }
}
