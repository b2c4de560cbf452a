package unnamed;

public final class SettingsBuilder2 extends LiteBuilder implements MessageInfoProvider {
    public SettingsBuilder2() {
        super(SettingsMessage.getDefaultInstance());
    }

    public SettingsBuilder2 setEnabled(boolean true_or_false) {
        this.copyOnWrite();
        SettingsMessage.setEnabled(((SettingsMessage)this.instance), true_or_false);
        return this;
    }

    public SettingsBuilder2 setCount(int newCount) {
        this.copyOnWrite();
        SettingsMessage.setCount(((SettingsMessage)this.instance), newCount);
        return this;
    }
}
