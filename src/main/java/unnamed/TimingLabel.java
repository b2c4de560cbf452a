package unnamed;

/** A named span between two tasks: the time from the start task's start to the end task's end. */
public final class TimingLabel {
    public final String name;
    public final LogKey startKey;
    public final LogKey endKey;

    public TimingLabel(String name, LogKey startKey, LogKey endKey) {
        this.name = name;
        this.startKey = startKey;
        this.endKey = endKey;
    }

    public static String getName(TimingLabel label) {
        return label.name;
    }

    public static LogKey getStartKey(TimingLabel label) {
        return label.startKey;
    }

    public static LogKey getEndKey(TimingLabel label) {
        return label.endKey;
    }
}
