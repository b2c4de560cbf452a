/*
 * Exposes a transport, a factory and a config to callers.
 */
package unnamed;

public interface ComponentProvider {
    Transport getTransport();
    Factory getFactory();
    Config getConfig();
}
