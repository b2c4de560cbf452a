package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.List;
import java.util.Map;

/**
 * Forwards every MeasurementSink call unchanged to the wrapped MeasurementService, adding no
 * checks, caching or reordering.
 */
public final class MeasurementSinkAdapter implements MeasurementSink {
  public final AppMeasurementSdk delegate;

  /**
   * The delegate is not null-checked here, so a null delegate fails on the first forwarded call.
   */
  public MeasurementSinkAdapter(AppMeasurementSdk delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void logEvent(String str, String str2, Bundle bundle) {
    this.delegate.logEvent(str, str2, bundle);
  }

  @Override
  public final List getEntries(String str, String str2) {
    return this.delegate.getConditionalUserProperties(str, str2);
  }

  @Override
  public final void postEvent(String str, String str2, Bundle bundle) {
    // postEvent and logEvent are separate delegate calls; this adapter does not route one to the
    // other.
    this.delegate.clearConditionalUserProperty(str, str2, bundle);
  }

  @Override
  public final void markStart(String str) {
    this.delegate.beginAdUnitExposure(str);
  }

  @Override
  public final void addFilter(AppMeasurementSdk.OnEventListener eventFilter) {
    this.delegate.registerOnMeasurementEventListener(eventFilter);
  }

  @Override
  public final void applyBundle(Bundle bundle) {
    this.delegate.setConditionalUserProperty(bundle);
  }

  @Override
  public final void removeFilter(AppMeasurementSdk.OnEventListener eventFilter) {
    this.delegate.unregisterOnMeasurementEventListener(eventFilter);
  }

  /**
   * The boolean flag is passed through as given; its meaning belongs to the delegate.
   */
  @Override
  public final Map getProperties(String str, String str2, boolean z) {
    return this.delegate.getUserProperties(str, str2, z);
  }

  @Override
  public final int getLimit(String str) {
    return this.delegate.getMaxUserProperties(str);
  }

  @Override
  public final void markEnd(String str) {
    this.delegate.endAdUnitExposure(str);
  }

  /**
   * Each call reaches the delegate, so any id sequence or uniqueness comes from the delegate, not
   * this class.
   */
  @Override
  public final long nextId() {
    return this.delegate.generateEventId();
  }

  @Override
  public final String getFirstValue() {
    return this.delegate.getAppInstanceId();
  }

  @Override
  public final String getSecondValue() {
    return this.delegate.getCurrentScreenClass();
  }

  @Override
  public final String getThirdValue() {
    return this.delegate.getCurrentScreenName();
  }

  @Override
  public final String getFourthValue() {
    return this.delegate.getGmpAppId();
  }
}
