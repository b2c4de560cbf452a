package unnamed;

/** A converter between the ads SDK's JavaScript engine functions and JSON (AdDictionaryProvider); it names no members. */
public interface JsonConverter {
}
