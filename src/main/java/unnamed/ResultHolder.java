package unnamed;

public final class ResultHolder {
    public final Result result;

    public ResultHolder(Result result) {
        this.result = result;
    }

    public static Result getResult(ResultHolder holder) {
        return holder.result;
    }

    public final boolean isValid() {
        Result result = this.result;
        // Valid only when both the flag and the sign are set on the result value.
        return FlagTriple.getFlag_impl(Result.getValue(result)) && FlagTriple.getSign_impl(Result.getValue(result));
    }

    /**
     * The held result (in no file; nested here, as a class {@code Result} of the package would
     * hide {@code kotlin.Result} from the package's Kotlin files): its value packs FlagTriple's flags.
     */
    public static final class Result {
        public final int value;

        public Result(int value) {
            this.value = value;
        }

        public static int getValue(Result result) {
            return result.value;
        }
    }

    /** Reads the flags packed in a result value: bit 0 is the flag, bit 1 the sign. */
    public static final class FlagTriple {
        public static boolean getFlag_impl(int packed) {
            return (packed & 1) != 0;
        }

        public static boolean getSign_impl(int packed) {
            return (packed & 2) != 0;
        }
    }
}
