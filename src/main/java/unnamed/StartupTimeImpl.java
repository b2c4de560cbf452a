/*
 * Immutable triple of epoch, elapsed-realtime and uptime values, exposed through b, c and d and
 * compared by value with any StartupTime.
 */
package unnamed;

public final class StartupTimeImpl extends StartupTime {
    public final long epochMillis;
    public final long elapsedRealtime;
    public final long uptimeMillis;

    public StartupTimeImpl(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public final long b() {
        return this.elapsedRealtime;
    }

    @Override
    public final long c() {
        return this.epochMillis;
    }

    @Override
    public final long d() {
        return this.uptimeMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof StartupTime) {
            StartupTime other = (StartupTime) obj;
            // Compares through the other object's accessors (c epoch, b elapsed, d uptime), so
            // another StartupTime subclass with equal values counts as equal.
            if (this.epochMillis == other.c() && this.elapsedRealtime == other.b() && this.uptimeMillis == other.d()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.epochMillis;
        // Each long is folded to an int by XOR-ing its high and low halves, then mixed with
        // multiplier 1000003; for example, epochMillis 1 gives 1 ^ 1000003 = 1000002 before the
        // next field is mixed in.
        int i = ((int) (j ^ (j >>> 32))) ^ 1000003;
        long j2 = this.elapsedRealtime;
        int i2 = (i * 1000003) ^ ((int) (j2 ^ (j2 >>> 32)));
        long j3 = this.uptimeMillis;
        return (i2 * 1000003) ^ ((int) (j3 ^ (j3 >>> 32)));
    }

    @Override
    public final String toString() {
        // Prints the three values under their field names.
        return "StartupTime{epochMillis=" + this.epochMillis + ", elapsedRealtime=" + this.elapsedRealtime + ", uptimeMillis=" + this.uptimeMillis + "}";
    }
}
