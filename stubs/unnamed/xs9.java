// Stand-in for Firebase In-App Messaging's rate limit (not served by any registry), as the minified
// code names it: c its limiter key, b how many requests it lets through, d how long (ms) a count
// of them lives.
package unnamed;

public final class xs9 {
    private final String limiterKey;
    private final long limit;
    private final long timeToLiveMillis;

    public xs9(String limiterKey, long limit, long timeToLiveMillis) {
        this.limiterKey = limiterKey;
        this.limit = limit;
        this.timeToLiveMillis = timeToLiveMillis;
    }

    public String c() {
        return limiterKey;
    }

    public long b() {
        return limit;
    }

    public long d() {
        return timeToLiveMillis;
    }
}
