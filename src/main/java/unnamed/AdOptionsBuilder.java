/*
 * Collects an id, cached and enabled switches and a level through chained setters, then build()
 * snapshots them into an anonymous AdOptions. Setters may be called in any order or not at all:
 * unset values stay null, false and 0.
 */
package unnamed;

/** Builds an AdOptions from the values set; its two settings are none, as no setter gives them. */
public final class AdOptionsBuilder {
    private String id;
    private boolean cached;
    private boolean enabled;
    private int level;

    public AdOptionsBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public AdOptionsBuilder setCached(boolean cached) {
        this.cached = cached;
        return this;
    }

    public AdOptionsBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AdOptionsBuilder setLevel(int level) {
        this.level = level;
        return this;
    }

    public AdOptions build() {
        // The fields are copied into locals first, so setter calls made after build() leave an
        // options object that is already built unchanged.
        final String id = this.id;
        final boolean cached = this.cached, enabled = this.enabled;
        final int level = this.level;
        return new AdOptions() {
            @Override public int getLevel() { return level; }
            @Override public String getId() { return id; }
            @Override public boolean isCached() { return cached; }
            @Override public PrimarySetting getFirst() { return null; }
            @Override public SecondarySetting getSecond() { return null; }
            @Override public boolean isEnabled() { return enabled; }
        };
    }
}
