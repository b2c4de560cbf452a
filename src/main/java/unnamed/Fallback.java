package unnamed;

/** A fallback that ProviderRegistry may hold beside its provider. */
public interface Fallback {
}
