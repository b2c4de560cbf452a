/*
 * Lets code written against MeasurementSink use a MeasurementSinkService given at construction.
 * Each interface method maps to the delegate method of the same name, so results, exceptions and
 * the handling of null arguments all come from the delegate.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Forwards every MeasurementSink call unchanged to the wrapped MeasurementSinkService, adding no
 * checks, caching or reordering.
 */
public final class MeasurementSinkAdapter implements MeasurementSink {
  /**
   * Set once in the constructor and never replaced; a null delegate is accepted here and only
   * fails, with NullPointerException, on the first forwarded call.
   */
  public final MeasurementSinkService delegate;

  public MeasurementSinkAdapter(MeasurementSinkService delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void logEvent(String origin, String name, Bundle params) {
    this.delegate.logEvent(origin, name, params);
  }

  /**
   * The list is handed back exactly as the delegate returns it; no copy is made here.
   */
  @Override
  public final List getEntries(String name, String prefix) {
    return this.delegate.getEntries(name, prefix);
  }

  @Override
  public final void postEvent(String origin, String name, Bundle params) {
    this.delegate.postEvent(origin, name, params);
  }

  /**
   * No pairing with markEnd is checked here; any rule about calling them in order is left to the
   * delegate.
   */
  @Override
  public final void markStart(String name) {
    this.delegate.markStart(name);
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
   * includeInternal is passed through untouched, as are origin and prefix, including null values.
   */
  @Override
  public final Map getProperties(String origin, String prefix, boolean includeInternal) {
    return this.delegate.getProperties(origin, prefix, includeInternal);
  }

  @Override
  public final int getLimit(String name) {
    return this.delegate.getLimit(name);
  }

  @Override
  public final void markEnd(String name) {
    this.delegate.markEnd(name);
  }

  /**
   * Each call reaches the delegate, so successive calls give whatever sequence the delegate
   * produces.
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
