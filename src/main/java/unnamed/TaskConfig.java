package unnamed;

/** What a signal task writes its value into. */
public interface TaskConfig {
    void setValue(Object value);
}
