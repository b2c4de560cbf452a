package unnamed;

/**
 * Nothing is cached, so each get asks the module again.
 */
public final class BindingProvider implements Supplier {
    public final AppModule module;

    public BindingProvider(AppModule module) {
        this.module = module;
    }

    public static BindingProvider create(AppModule module) {
        return new BindingProvider(module);
    }

    /**
     * The binding goes through Preconditions4.checkNotNull before it is returned.
     */
    public static BoundService provideValue(AppModule module) {
        return (BoundService) Preconditions4.checkNotNull(module.getBinding());
    }

    @Override
    public BoundService get() {
        return provideValue(module);
    }
}
