package unnamed;

/** The events that LogListener records for one LogKey's info, warning and error lines. */
public final class LogMessages {
    public final Object infoEvent;
    public final Object warningEvent;
    public final Object errorEvent;

    public LogMessages(Object infoEvent, Object warningEvent, Object errorEvent) {
        this.infoEvent = infoEvent;
        this.warningEvent = warningEvent;
        this.errorEvent = errorEvent;
    }
}
