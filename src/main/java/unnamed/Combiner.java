package unnamed;

import java.util.function.BinaryOperator;

public final class Combiner implements BinaryOperator {

    @Override
    public final Object apply(Object obj, Object obj2) {
        ((ItemListBuilder) obj).addAll(((ItemListBuilder) obj2).contents, ((ItemListBuilder) obj2).size);
        return (ItemListBuilder) obj;
    }
}
