package unnamed;

import java.util.List;

public final class ReadOnlyConfig {
    public final FrozenList entries;
    public final ConfigOptions options;
    public final ConfigHandler handler;
    public final ConfigListener listener;

    public ReadOnlyConfig(ConfigOwner owner, List list, ConfigOptions options, ConfigHandler handler, ConfigListener listener) {
        this.entries = list == null ? FrozenList.empty() : FrozenList.copyOf(list);
        this.options = options;
        this.handler = handler;
        this.listener = listener;
    }
}
