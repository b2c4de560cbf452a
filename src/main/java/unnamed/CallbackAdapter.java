/*
 * Turns a ResultCallback2 response into a measurement service call that passes on the status code,
 * error and body along with the stored name and item list.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class CallbackAdapter implements ResultCallback2 {
  public final String name;

  public final List items;

  public final MeasurementService2 service;

  public CallbackAdapter(MeasurementService2 service, String name, List items) {
    this.name = name;
    this.items = items;
    this.service = service;
  }

  @Override
  public final void onResponse(String key, int code, Throwable error, byte[] data, Map map) {
    // The response key and header map are dropped, and the leading true is passed on every
    // response.
    this.service.handleResponse(true, code, error, data, this.name, this.items);
  }
}
