package unnamed;

/** Provides the workspace part of ComponentSupplier's ServiceComponent. */
public interface WorkspaceProvider extends InstanceProvider {
    @Override
    Workspace get();
}
