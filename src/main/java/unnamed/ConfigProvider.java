/*
 * Declares one source that supplies a Config2 when asked.
 */
package unnamed;

public interface ConfigProvider {
    Config2 getConfig();
}
