package unnamed;

/** Gives the config a choice depends on. */
public interface ConditionSource {
    Config3 getConfig();
}
