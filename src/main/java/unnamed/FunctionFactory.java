package unnamed;

/** Makes the ads SDK's JavaScript engine functions by name (AdDictionaryProvider). */
public interface FunctionFactory {
    AdFunction create(String name, JsonConverter input, JsonConverter output);
}
