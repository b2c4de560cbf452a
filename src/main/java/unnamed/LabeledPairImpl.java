/*
 * An immutable pair of strings whose public final fields and getters return the same values, so
 * either way of reading them agrees.
 */
package unnamed;

/** The value class behind {@link LabeledPair}. */
public final class LabeledPairImpl extends LabeledPair {
    public final String first;
    public final String second;

    public LabeledPairImpl(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String getFirst() {
        return first;
    }

    @Override
    public String getSecond() {
        return second;
    }
}
