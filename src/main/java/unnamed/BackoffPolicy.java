/*
 * Counts retry attempts and keeps a delay that starts at 2500 ms. Each retryOrThrow call adds one
 * attempt and doubles the delay. The first call returns normally, and every later call rethrows
 * the given exception.
 */
package unnamed;

public final class BackoffPolicy {
    public int delayMillis;
    public int attempts;

    public BackoffPolicy() {
        super();
        this.delayMillis = 2500;
    }

    public final int getAttempts() {
        return this.attempts;
    }

    public final int getDelay() {
        return this.delayMillis;
    }

    public final void retryOrThrow(ProcessingException exception) throws ProcessingException {
        ++this.attempts;
        int current = this.delayMillis;
        // Adds the delay to itself, so 2500 becomes 5000 and then 10000.
        this.delayMillis = current + ((int)(((float)current)));
        if(this.attempts > 1) {
            throw exception;
        }
    }
}
