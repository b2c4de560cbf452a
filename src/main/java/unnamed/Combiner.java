/*
 * Merges two ItemListBuilder accumulators by passing the second's contents and size to the first's
 * addAll, then returns the first builder itself.
 */
package unnamed;

import java.util.function.BinaryOperator;

public final class Combiner implements BinaryOperator {

    @Override
    public final Object apply(Object builder, Object other) {
        ((ItemListBuilder) builder).addAll(((ItemListBuilder) other).contents, ((ItemListBuilder) other).size);
        return (ItemListBuilder) builder;
    }
}
