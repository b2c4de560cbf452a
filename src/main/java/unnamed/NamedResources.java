package unnamed;

/** Makes {@link NamedResource}s. */
public final class NamedResources {
    private NamedResources() {
    }

    /** The drawable of that name. */
    public static NamedResource of(String name) {
        return new NamedResource(name, "drawable");
    }
}
