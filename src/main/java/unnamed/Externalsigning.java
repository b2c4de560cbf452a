package unnamed;

/** The ad configuration that {@link AdConfigProvider} gives: the ad's format. */
public final class Externalsigning {
    public final AdFormatCode format;

    public Externalsigning(AdFormatCode format) {
        this.format = format;
    }
}
