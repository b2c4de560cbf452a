package unnamed;

/** Converts a seek time (microseconds) into the value a BlockSeeker searches for (media3's SeekTimestampConverter). */
public interface IndexSource {
    long timeUsToTargetTime(long timeUs);
}
