package unnamed;

/** The ads SDK's JSON converters: DEFAULT, which AdDictionaryProvider uses for a function's input and output. */
public final class JsonConverters {
    public static final JsonConverter DEFAULT = new JsonConverter() {
    };
}
