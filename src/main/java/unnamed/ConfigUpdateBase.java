package unnamed;

import java.util.Set;

/** A config update: the keys whose values changed. */
public abstract class ConfigUpdateBase {
    public abstract Set<String> getUpdatedKeys();
}
