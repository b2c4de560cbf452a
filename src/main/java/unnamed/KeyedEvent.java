/*
 * Holds one event's key, name, tag, timestamp and payload. Construction fails unless key and tag
 * are non-empty and payload is non-null. Name and timestamp are not checked.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class KeyedEvent {
    public final String key;
    public final String name;
    public final String tag;
    public final long timestamp;
    public final Object payload;

    public KeyedEvent(String key, String name, String tag, long timestamp, Object payload) {
        Preconditions.checkNotEmpty(key);
        Preconditions.checkNotEmpty(tag);
        Preconditions.checkNotNull(payload);
        this.key = key;
        this.name = name;
        this.tag = tag;
        this.timestamp = timestamp;
        this.payload = payload;
    }
}
