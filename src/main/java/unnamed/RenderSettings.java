package unnamed;

/** An ad's render settings, which RenderSettingsBundler writes into the request bundle. */
public interface RenderSettings {
    boolean renderInBrowser();

    boolean disableMl();
}
