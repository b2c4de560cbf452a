package unnamed;

/** The settings detail of a component (BridgeFactory makes it from the component's settings source). */
public final class Detail implements SecondPart {
    public final SettingsSource settings;

    public Detail(SettingsSource settings) {
        this.settings = settings;
    }
}
