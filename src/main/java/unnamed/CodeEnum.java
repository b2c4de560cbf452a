package unnamed;

/**
 * A numbered code enum whose constants no source holds; fromNumber finds a constant by its number
 * (null for a number that none has), as NonNullLookup asks.
 */
public enum CodeEnum {
    ;

    private final int number;

    CodeEnum(int number) {
        this.number = number;
    }

    public static CodeEnum fromNumber(int number) {
        for (CodeEnum value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }
}
