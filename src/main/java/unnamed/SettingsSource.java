package unnamed;

/** A settings source (SchedulerFactory's choice when the flags hold "13"); it names no members. */
public interface SettingsSource {
}
