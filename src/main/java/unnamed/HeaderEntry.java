package unnamed;

/** One response header of HttpResponse: its name and value. */
public final class HeaderEntry {
    public final String key;
    public final String value;

    public HeaderEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
