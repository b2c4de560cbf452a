package unnamed;

public final class PredefinedStringMatcher extends TextMatcher {
    public final String expected;

    public PredefinedStringMatcher(String expected) {
        super(Integer.valueOf(expected.length()), "the predefined string " + expected);
        NullChecks.checkParameter(expected, "expected");
        this.expected = expected;
    }

    /**
     * Checks whether the part of [input] between [start] and [end] is equal to [expected].
     *
     * @return null if it is equal, otherwise a [MatchResult.ExpectedString] object.
     */
    @Override
    public MatchResult match(Object storage, CharSequence input, int start, int end) {
        NullChecks.checkParameter(input, "input");

        return kotlin.jvm.internal.Intrinsics.areEqual(input.subSequence(start, end).toString(), expected) ? null : new MatchResult.ExpectedString(expected);
    }
}
