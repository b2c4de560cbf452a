package unnamed;

/** Gives a component's settings detail, made from the settings its holder holds (ComponentImpl). */
public final class BridgeFactory implements Holder, SecondPartFactory {
    public final Holder settingsHolder;

    public BridgeFactory(Holder settingsHolder) {
        this.settingsHolder = settingsHolder;
    }

    public static Detail createDetail(SettingsSource settings) {
        return new Detail(settings);
    }

    @Override
    public Detail get() {
        return createDetail((SettingsSource) settingsHolder.get());
    }
}
