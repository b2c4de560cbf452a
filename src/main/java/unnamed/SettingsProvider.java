package unnamed;

/** Gives the settings. */
public interface SettingsProvider {
    Settings2 getSettings();
}
