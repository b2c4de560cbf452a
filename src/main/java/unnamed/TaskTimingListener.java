/*
 * Measures task durations with an elapsed-realtime clock and writes them as strings into the
 * reporter's timing map. A start time is stored per LogKey when a task starts. Success or failure
 * writes a task entry for that key. If the key is also the end key of a configured label, it
 * writes a label entry measured from that label's start key. Queued events are ignored.
 */
package unnamed;

import com.google.android.gms.common.util.Clock;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TaskTimingListener implements TaskListener {

  public final TimingReporter reporter;
  /**
   * Start times by LogKey. Entries are never removed, so a key that starts again overwrites its
   * earlier time.
   */
  public final Map startTimes;
  /**
   * Labels keyed by their end key, so finishing that task triggers the label report. Labels that
   * share an end key keep only the last one added.
   */
  public final Map labelsByTask;
  public final Clock clock;

  public TaskTimingListener(TimingReporter reporter, Set labels, Clock clock) {
    this.reporter = reporter;
    this.startTimes = new HashMap();
    this.labelsByTask = new HashMap();
    for (TimingLabel label : (Set<TimingLabel>) labels) {
      this.labelsByTask.put(TimingLabel.getEndKey(label), label);
    }
    this.clock = clock;
  }

  @Override
  public final void onTaskStarted(LogKey logKey, String taskName) {
    Long startTime = this.clock.elapsedRealtime();
    // Elapsed realtime keeps durations unaffected by changes to the wall clock.
    this.startTimes.put(logKey, startTime);
  }

  @Override
  public final void onTaskSucceeded(LogKey logKey, String taskName) {
    TimingReporter reporter;
    if (this.startTimes.containsKey(logKey)) {
      // A finish with no recorded start writes no task entry. Example: start at 1000 ms and finish
      // at 1250 ms store task.name as "250".
      long duration = this.clock.elapsedRealtime() - ((Long) this.startTimes.get(logKey)).longValue();

      reporter = this.reporter;
      String valueOf = String.valueOf(taskName);
      reporter.getTimings().put("task.".concat(valueOf), "" + Long.toString(duration));
    }
    if (this.labelsByTask.containsKey(logKey)) {
      reportLabel(logKey, true);
    }
  }

  // Records the time since the label's start task began, keyed by the label name.
  public final void reportLabel(LogKey logKey, boolean succeeded) {
    // Called only when logKey is a label's end key. Nothing is written unless the label's start
    // key has a recorded start time.
    LogKey startKey = TimingLabel.getStartKey((TimingLabel) this.labelsByTask.get(logKey));
    if (this.startTimes.containsKey(startKey)) {
      // The prefix is empty for either outcome, so the stored value is just the duration.
      String str = true != succeeded ? "" : "";
      long duration = this.clock.elapsedRealtime() - ((Long) this.startTimes.get(startKey)).longValue();

      TimingReporter reporter = this.reporter;
      Map map = this.labelsByTask;
      Map timings = reporter.getTimings();
      String labelName = TimingLabel.getName((TimingLabel) map.get(logKey));
      String value = String.valueOf(Long.toString(duration));
      // Example: a label start at 500 ms and an end task finishing at 2000 ms give label.name the
      // value "1500".
      timings.put("label.".concat(labelName), str.concat(value));
    }
  }

  @Override
  public final void onTaskFailed(LogKey logKey, String taskName, Throwable exception) {
    TimingReporter reporter;
    if (this.startTimes.containsKey(logKey)) {
      long duration = this.clock.elapsedRealtime() - ((Long) this.startTimes.get(logKey)).longValue();

      reporter = this.reporter;
      String valueOf = String.valueOf(taskName);
      reporter.getTimings().put("task.".concat(valueOf), "" + Long.toString(duration));
    }
    if (this.labelsByTask.containsKey(logKey)) {
      reportLabel(logKey, false);
    }
  }

  @Override
  public final void onTaskQueued(LogKey logKey, String taskName) {
  }
}
