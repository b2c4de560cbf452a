/*
 * Supplies the rewarded ad format name, choosing the interstitial variant when the config format
 * value is 3.
 */
package unnamed;

public final class RewardTypeSupplier implements Provider7 {

  public final Provider6 source;

  public RewardTypeSupplier(Provider6 source) {
    this.source = source;
  }

  @Override
  public final Object get() {
    Externalsigning externalSigning = ((AdConfigProvider) source).getConfig();
    return externalSigning.format.value == 3 ? "rewarded_interstitial" : "rewarded";
  }
}
