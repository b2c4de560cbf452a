/*
 * Turns log calls into prebuilt task events: each key maps to a LogMessages entry, and info,
 * warning and error calls record that entry's matching event in the sink. The message text and
 * throwable are not used, verbose calls do nothing, and keys absent from the map are ignored.
 */
package unnamed;

import java.util.Map;

public final class LogListener implements TaskEventLogger {

    public final Map entries;

    public final TaskEventSink sink;

    public LogListener(TaskEventSink sink, Map messages) {
        this.entries = messages;
        this.sink = sink;
    }

    @Override
    public final void logInfo(LogKey key, String msg) {
        if (entries.containsKey(key)) {
            LogMessages messages = (LogMessages) entries.get(key);
            sink.record(messages.infoEvent);
        }
    }

    @Override
    public final void logVerbose(LogKey key, String msg) {

    }

    @Override
    public final void logWarning(LogKey key, String msg) {
        if (entries.containsKey(key)) {
            LogMessages messages = (LogMessages) entries.get(key);
            sink.record(messages.warningEvent);
        }
    }

    @Override
    public final void logError(LogKey key, String msg, Throwable throwable) {
        if (entries.containsKey(key)) {
            LogMessages messages = (LogMessages) entries.get(key);
            sink.record(messages.errorEvent);
        }
    }
}
