/*
 * Concrete ProcessingException with a no-argument form and one that passes a SourceConfig up.
 */
package unnamed;

public final class DefaultConnector extends ProcessingException {
    public DefaultConnector() {
    }

    public DefaultConnector(SourceConfig source) {
        super(source);
    }
}
