package unnamed;

public final class KeyedEvent {
    public final String key;
    public final String name;
    public final String tag;
    public final long timestamp;
    public final Object payload;

    public KeyedEvent(String key, String name, String tag, long timestamp, Object payload) {
        Preconditions3.checkNotEmpty(key);
        Preconditions3.checkNotEmpty(tag);
        Preconditions3.checkNotNull(payload);
        this.key = key;
        this.name = name;
        this.tag = tag;
        this.timestamp = timestamp;
        this.payload = payload;
    }
}
