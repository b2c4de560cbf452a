// Stand-in for an Open Measurement ad session of the Play services ads SDK (not served by any
// registry): only its name, which NativeAdController.createOmidSession gives (no session is made).
package unnamed;

public final class OmidSession {
}
