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
}
