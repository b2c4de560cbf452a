/*
 * Abstract TaskBase subtype that declares no members of its own.
 */
package unnamed;

public abstract class AbstractTask extends TaskBase {
}
