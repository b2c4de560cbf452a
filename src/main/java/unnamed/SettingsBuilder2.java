/*
 * Protobuf-lite builder for ToggleSettings, with setters for its enabled flag and its count.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class SettingsBuilder2 extends GeneratedMessageLite.Builder implements MessageInfoProvider {
    public SettingsBuilder2() {
        super(ToggleSettings.getDefaultInstance());
    }

    /**
     * copyOnWrite runs before the change, so a message already built from this builder keeps its
     * old values; returning this lets setters be chained.
     */
    public SettingsBuilder2 setEnabled(boolean true_or_false) {
        this.copyOnWrite();
        ToggleSettings.setEnabledFor(((ToggleSettings)this.instance), true_or_false);
        return this;
    }

    public SettingsBuilder2 setCount(int newCount) {
        this.copyOnWrite();
        ToggleSettings.setCountFor(((ToggleSettings)this.instance), newCount);
        return this;
    }
}
