package unnamed;

/** Settings that a {@link SettingsProvider} gives. */
public interface Settings2 {
}
