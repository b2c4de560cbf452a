package unnamed;

/**
 * A numbered code enum whose constants no source holds; LOOKUP finds a constant by its number (null
 * for a number that none has), as KnownValueChecker asks.
 */
public enum KnownCode {
    ;

    public static final Lookup LOOKUP = new Lookup();

    private final int number;

    KnownCode(int number) {
        this.number = number;
    }

    public static final class Lookup {
        public KnownCode forNumber(int number) {
            for (KnownCode value : values()) {
                if (value.number == number) {
                    return value;
                }
            }
            return null;
        }
    }
}
