package unnamed;

import java.util.Map;

/** Told of a response: its key, code, error, body and headers. */
public interface ResultCallback2 {
    void onResponse(String key, int code, Throwable error, byte[] data, Map headers);
}
