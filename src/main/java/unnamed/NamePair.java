package unnamed;

public final class NamePair {
    public final String first;
    public final String second;

    public NamePair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    public final String getSecond() {
        return this.second;
    }

    public final String getFirst() {
        return this.first;
    }
}
