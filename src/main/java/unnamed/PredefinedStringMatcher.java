package unnamed;

public final class PredefinedStringMatcher extends TextMatcher {
    public final String expected;

    public PredefinedStringMatcher(String expected) {
        NullChecks.checkParameter(expected, "expected");
        super(Integer.valueOf(expected.length()), "the predefined string " + expected, null);
        this.expected = expected;
    }

    /**
     * Checks whether the part of [input] between [start] and [end] is equal to [expected].
     *
     * @return null if it is equal, otherwise a [ParseFailure.ExpectedString] object.
     */
    @Override
    public ParseFailure match(Object storage, CharSequence input, int start, int end) {
        NullChecks.checkParameter(input, "input");

        return NullChecks.areEqual(input.subSequence(start, end).toString(), expected) ? null : new ParseFailure.ExpectedString(expected);
    }
}
