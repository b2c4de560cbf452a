/*
 * Lists four kinds of callable member: function, property, property getter and property setter.
 */
package unnamed;

public enum CallableKind {
    FUNCTION,
    PROPERTY,
    PROPERTY_GETTER,
    PROPERTY_SETTER
}
