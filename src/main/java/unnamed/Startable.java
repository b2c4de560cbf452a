/*
 * Two-method contract: implementers supply start and stop.
 */
package unnamed;

public abstract interface Startable
{
  public abstract void start();

  public abstract void stop();
}
