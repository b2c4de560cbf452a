/*
 * Counts changes against a tracked state and raises a dirty flag whenever something actually
 * changes; nothing in this class clears it.
 */
package unnamed;

public final class ChangeTracker {
  public int changeCount;
  public boolean dirty;
  public int pendingCode;
  public boolean hasPendingCode;
  public TrackedState state;

  public ChangeTracker(TrackedState state) {
    this.state = state;
  }

  public static boolean isDirty(ChangeTracker tracker) {
    return tracker.dirty;
  }

  public final void recordChanges(int n) {
    // Zero or negative counts still adjust changeCount but leave dirty unchanged.
    this.dirty |= n > 0;
    this.changeCount += n;
  }

  public final void setState(TrackedState state2) {
    this.dirty |= this.state != state2;
    this.state = state2;
  }

  public final void setPendingCode(int i) {
    // Once a code other than 5 is pending, later calls only assert the new code is 5 and keep the
    // old one.
    if (this.hasPendingCode) {
      if (this.pendingCode != 5) {
        Checks.checkArgument(i == 5);
        return;
      }
    }
    this.dirty = true;
    this.hasPendingCode = true;
    this.pendingCode = i;
  }
}
