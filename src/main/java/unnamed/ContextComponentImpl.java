package unnamed;

/** The {@link ContextComponent} over an application context. */
public final class ContextComponentImpl implements ContextComponent {
    public final AppContextHolder contextHolder;

    public ContextComponentImpl(AppContextHolder contextHolder) {
        this.contextHolder = contextHolder;
    }
}
