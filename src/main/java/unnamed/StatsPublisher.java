/*
 * Runnable that publishes one SessionStats to the sink. The session getters are read when run()
 * executes, not at construction, so the stats reflect the session at that moment. The two ints are
 * fixed when the task is created.
 */
package unnamed;

public final class StatsPublisher implements Runnable {
    public final StatsSink sink;
    public final StatsSession session;
    public final int primaryValue;
    public final int secondaryValue;

    public StatsPublisher(StatsSink sink, StatsSession session, int primaryValue, int secondaryValue) {
        this.sink = sink;
        this.session = session;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    @Override
    public final void run() {
        StatsSink tmp = this.sink;
        tmp.publish(new SessionStats(this.session.getName(), this.primaryValue, this.secondaryValue, this.session.getStartTime(), this.session.getEndTime(), this.session.getSuccessCount(), this.session.getFailureCount(), this.session.getState(), this.session.getDetails()));
    }
}
