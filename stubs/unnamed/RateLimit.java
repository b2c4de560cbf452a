// Stand-in for Firebase In-App Messaging's rate limit (not served by any registry): its limiter key,
// how many requests it lets through, and how long (ms) a count of them lives.
package unnamed;

public final class RateLimit {
    private final String limiterKey;
    private final long limit;
    private final long timeToLiveMillis;

    public RateLimit(String limiterKey, long limit, long timeToLiveMillis) {
        this.limiterKey = limiterKey;
        this.limit = limit;
        this.timeToLiveMillis = timeToLiveMillis;
    }

    public String limiterKey() {
        return limiterKey;
    }

    public long limit() {
        return limit;
    }

    public long timeToLiveMillis() {
        return timeToLiveMillis;
    }
}
