package unnamed;

import java.util.List;

/** Handles an upload response for the named items. */
public interface MeasurementService2 {
    void handleResponse(boolean success, int code, Throwable error, byte[] data, String name, List items);
}
