package unnamed;

/** The ads SDK's parameters its JavaScript engine is made with (AdDictionaryProvider); it names no members. */
public interface SdkParams {
}
