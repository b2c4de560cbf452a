package unnamed;

/** The two switches that {@link ConfigHolder} reads. */
public interface ConfigFlags {
    boolean primaryEnabled();

    boolean secondaryEnabled();
}
