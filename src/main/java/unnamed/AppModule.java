package unnamed;

/** Gives the binding a {@link BindingProvider} provides. */
public interface AppModule {
    Object getBinding();
}
