package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Forwards every MeasurementSink call unchanged to the wrapped MeasurementSinkService, adding no
 * checks, caching or reordering.
 */
public final class MeasurementSinkAdapter implements MeasurementSink {
  public final MeasurementSinkService delegate;

  /**
   * The delegate is not null-checked here, so a null delegate fails on the first forwarded call.
   */
  public MeasurementSinkAdapter(MeasurementSinkService delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void logEvent(String str, String str2, Bundle bundle) {
    this.delegate.logEvent(str, str2, bundle);
  }

  @Override
  public final List getEntries(String str, String str2) {
    return this.delegate.getEntries(str, str2);
  }

  @Override
  public final void postEvent(String str, String str2, Bundle bundle) {
    // postEvent and logEvent are separate delegate calls; this adapter does not route one to the
    // other.
    this.delegate.postEvent(str, str2, bundle);
  }

  @Override
  public final void markStart(String str) {
    this.delegate.markStart(str);
  }

  @Override
  public final void addFilter(EventFilter eventFilter) {
    this.delegate.addFilter(eventFilter);
  }

  @Override
  public final void applyBundle(Bundle bundle) {
    this.delegate.applyBundle(bundle);
  }

  @Override
  public final void removeFilter(EventFilter eventFilter) {
    this.delegate.removeFilter(eventFilter);
  }

  /**
   * The boolean flag is passed through as given; its meaning belongs to the delegate.
   */
  @Override
  public final Map getProperties(String str, String str2, boolean z) {
    return this.delegate.getProperties(str, str2, z);
  }

  @Override
  public final int getLimit(String str) {
    return this.delegate.getLimit(str);
  }

  @Override
  public final void markEnd(String str) {
    this.delegate.markEnd(str);
  }

  /**
   * Each call reaches the delegate, so any id sequence or uniqueness comes from the delegate, not
   * this class.
   */
  @Override
  public final long nextId() {
    return this.delegate.nextId();
  }

  @Override
  public final String getFirstValue() {
    return this.delegate.getFirstValue();
  }

  @Override
  public final String getSecondValue() {
    return this.delegate.getSecondValue();
  }

  @Override
  public final String getThirdValue() {
    return this.delegate.getThirdValue();
  }

  @Override
  public final String getFourthValue() {
    return this.delegate.getFourthValue();
  }
}
