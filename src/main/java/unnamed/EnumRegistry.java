package unnamed;

/**
 * A numbered enum whose constants no source holds; VALUE_MAP finds a constant by its number (null
 * for a number that none has), as EnumValueChecker asks.
 */
public enum EnumRegistry {
    ;

    public static final ValueMap VALUE_MAP = new ValueMap();

    private final int number;

    EnumRegistry(int number) {
        this.number = number;
    }

    public static final class ValueMap {
        public EnumRegistry findByNumber(int number) {
            for (EnumRegistry value : values()) {
                if (value.number == number) {
                    return value;
                }
            }
            return null;
        }
    }
}
