/*
 * Each create call returns a new ProvidedObject; instances are never shared.
 */
package unnamed;

public final class ProvidedObjectFactory implements ObjectFactory {
    @Override
    public final Object create() {
        return new ProvidedObject();
    }
}
