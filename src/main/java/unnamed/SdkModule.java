package unnamed;

/** SdkInternalProvider's module, which it doesn't keep; it names no members. */
public interface SdkModule {
}
