/*
 * Takes a Listener through chainable withCallback calls; build then yields an AdConfigResult.
 */
package unnamed;

public interface RequestBuilder2 {
    RequestBuilder2 withCallback(Listener callback);

    AdConfigResult build();
}
