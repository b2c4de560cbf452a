/*
 * A test with a nullable Boolean result: evaluate may return null, and NullCondition is a shared
 * instance whose evaluate always returns null.
 */
package unnamed;

public interface Condition {

    public static final class NullCondition implements Condition {
        public static final NullCondition INSTANCE = new NullCondition();

        @Override
        public Boolean evaluate() {
            return null;
        }
    }

    Boolean evaluate();
}
