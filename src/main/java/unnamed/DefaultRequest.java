/*
 * Exception subtype that can be raised with or without a RequestSource.
 */
package unnamed;

public class DefaultRequest extends ProcessingException {
    public DefaultRequest() {}

    public DefaultRequest(RequestSource icDevice) {
        super(icDevice);
    }
}
