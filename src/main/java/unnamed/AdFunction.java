package unnamed;

/** A function of the ads SDK's JavaScript engine, by name with its input and output converters (AdDictionaryProvider). */
public final class AdFunction {
    public final String name;
    public final JsonConverter input;
    public final JsonConverter output;

    public AdFunction(String name, JsonConverter input, JsonConverter output) {
        this.name = name;
        this.input = input;
        this.output = output;
    }
}
