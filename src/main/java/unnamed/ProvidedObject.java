package unnamed;

/** The object that {@link ProvidedObjectFactory} makes. */
public final class ProvidedObject {
}
