/*
 * Index extending IndexBase that maps an int index to a long time value and yields another index
 * through withOffset.
 */
package unnamed;

public interface TimeOffsetIndex extends IndexBase {
  public TimeOffsetIndex withOffset(int index);
  public long getTimeUs(int index);
}
