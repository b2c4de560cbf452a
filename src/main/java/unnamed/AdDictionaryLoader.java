package unnamed;

/** The ads SDK's ad dictionary loader that AdDictionaryProvider provides; it names no members. */
public interface AdDictionaryLoader {
}
