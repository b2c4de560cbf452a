/*
 * Runnable that, when executed, builds a measurement event from a stored key, name and parameter
 * bundle and logs it through the runner's service under the same key.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzbh;

public final class DeferredEventLogger implements Runnable {

  public final MeasurementTaskRunner runner;

  public final String key;

  public final String name;

  public final Bundle params;

  public DeferredEventLogger(MeasurementTaskRunner runner, String key, String name, Bundle params) {
    this.key = key;
    this.name = name;
    this.params = params;
    this.runner = runner;
  }

  @Override
  public final void run() {
    String str = this.key;
    // The origin is fixed to auto and the timestamp comes from the clock at run time, not at
    // construction. A null build result throws NullPointerException through checkNotNull.
    zzbh event = (zzbh) Preconditions.checkNotNull(this.runner.service.getEventBuilder().buildEvent(str, this.name, this.params, "auto", this.runner.service.getClock().currentTimeMillis(), false, true));
    this.runner.service.logEvent(event, str);
  }
}
