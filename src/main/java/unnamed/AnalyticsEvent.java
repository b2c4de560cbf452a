/*
 * Immutable app event holding a single event string that is checked at construction.
 */
package unnamed;

public final class AnalyticsEvent implements AppEvent {
  public final String event;

  public AnalyticsEvent(String event) {
    NullChecks.checkParameter(event, "event");
    this.event = event;
  }
}
