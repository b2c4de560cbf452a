package unnamed;

public class CompareFunction implements Func2 {
    public static final CompareFunction INSTANCE = new CompareFunction();

    @Override
    public Object invoke(Object obj, Object obj2) {
        return SortHelpers.compare((SortableItem) obj, (SortableItem) obj2);
    }
}
