/*
 * Receiver for timing events: a start time, a count with its time, an end time, and four-value
 * spans and ranges.
 */
package unnamed;

public interface EventRecorder {
    public void recordStart(long time);

    public void recordCount(int count, long time);

    public void recordEnd(long time);

    public void recordSpan(long first, long second, long third, long fourth);

    public void recordRange(long first, long second, long third, long fourth);
}
