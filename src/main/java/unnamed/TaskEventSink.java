package unnamed;

/** Records a logged task's event. */
public interface TaskEventSink {
    void record(Object event);
}
