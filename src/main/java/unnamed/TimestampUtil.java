package unnamed;

import java.util.Date;

public abstract class TimestampUtil {
    // Converts seconds counted from 1904-01-01 to a Date.
    public static Date toDate(long src) {
        return new Date((src - 2082844800L) * 1000L);
    }
}
