/*
 * Holds a configuration snapshot: an immutable copy of the given entries, plus the options,
 * handler and listener as they were passed in.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import java.util.List;

public final class ReadOnlyConfig {
    public final ImmutableList entries;
    public final ConfigOptions options;
    public final ConfigHandler handler;
    public final ConfigListener listener;

    public ReadOnlyConfig(ConfigOwner owner, List list, ConfigOptions options, ConfigHandler handler, ConfigListener listener) {
        // A null list becomes an empty ImmutableList; otherwise copyOf takes a snapshot, so later
        // changes to the caller's list are not seen, and a null element makes copyOf throw
        // NullPointerException.
        this.entries = list == null ? ImmutableList.of() : ImmutableList.copyOf(list);
        this.options = options;
        this.handler = handler;
        this.listener = listener;
    }
}
