package unnamed;

public class EmptyImmutableMap extends FrozenListMultimap {
    static final EmptyImmutableMap INSTANCE = new EmptyImmutableMap();
    private static final long serialVersionUID = 0;

    public EmptyImmutableMap() {
        super(FrozenMap.of(), 0);
    }

    @Override
    public FrozenMap asMap() {
        return super.asMap();
    }

    private Object readResolve() {
        return INSTANCE;
    }
}
