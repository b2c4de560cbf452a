/*
 * Value type for two strings; create returns a LabeledPairImpl that holds the first and second
 * strings.
 */
package unnamed;

public abstract class LabeledPair {

    public static LabeledPair create(String first, String second) {
        return new LabeledPairImpl(first, second);
    }

    public abstract String getFirst();

    public abstract String getSecond();
}
