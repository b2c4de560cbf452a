/*
 * Result callback that casts each response to ResponseData; another type throws
 * ClassCastException.
 */
package unnamed;

public final class ResponseProcessor implements ResultCallback {
    public ResponseProcessor(ResponseSource source, String str) {
    }

    @Override
    public final void process(Object response) {
        ResponseData data = (ResponseData) response;
    }
}
