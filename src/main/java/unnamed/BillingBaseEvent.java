/*
 * Abstract subclass of ProtoBase that declares no members of its own.
 */
package unnamed;

public abstract class BillingBaseEvent extends ProtoBase {

}
