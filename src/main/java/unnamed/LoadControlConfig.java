package unnamed;

/** The load control settings that a {@link LiveOffsetController} is made with (it keeps none of them). */
public interface LoadControlConfig {
}
