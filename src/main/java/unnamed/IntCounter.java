package unnamed;

public final class IntCounter extends BufferedFlow implements StateFlow {
    public IntCounter(int seedValue) {
        super(1, Integer.MAX_VALUE, OverflowPolicy.DROP_OLDEST);
        this.tryEmit(seedValue);
    }

    @Override
    public Integer getValue() {
        Integer value;
        synchronized(this) {
            value = ((Number)this.latestValue()).intValue();
        }
        return value;
    }

    public final boolean increaseBy(int count) {
        synchronized(this) {
            return this.tryEmit(((Number)this.latestValue()).intValue() + count);
        }
    }
}
