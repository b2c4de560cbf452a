/*
 * Abstract contract with two operations for subclasses to implement: handling an AdNativeCell and
 * a reset.
 */
package unnamed;

public abstract class EventHandler {

    public abstract void handle(AdNativeCell ad);

    public abstract void reset();

}
