package unnamed;

/**
 * An AdPool's retry delay: it starts at the initial delay and doubles on each increase, up to
 * maxAttempts increases, after which it is exhausted; reset starts it over.
 */
public final class Backoff {
    private final long initialDelayMillis;
    private final int maxAttempts;
    private int attempts;

    public Backoff(long initialDelayMillis, int maxAttempts) {
        this.initialDelayMillis = initialDelayMillis;
        this.maxAttempts = maxAttempts;
    }

    public synchronized void reset() {
        attempts = 0;
    }

    public synchronized void increase() {
        attempts++;
    }

    public synchronized boolean isExhausted() {
        return attempts >= maxAttempts;
    }

    public synchronized long delayMillis() {
        return initialDelayMillis << attempts;
    }
}
