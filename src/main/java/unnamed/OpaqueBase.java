/*
 * Empty abstract base class with no state or behavior of its own.
 */
package unnamed;

public abstract class OpaqueBase {}
