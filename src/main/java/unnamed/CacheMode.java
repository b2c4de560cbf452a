/*
 * Three cache behaviours, from normal cache use to skipping lookup or ignoring expiry.
 */
package unnamed;

public enum CacheMode {
    USE_CACHE,
    SKIP_CACHE_LOOKUP,
    IGNORE_CACHE_EXPIRATION;

    CacheMode() {
    }
}
