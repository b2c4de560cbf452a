/*
 * Writes two render flags from the settings into a given bundle, unless there are no settings or
 * the skip flag is set.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzbe;

public final class RenderSettingsBundler implements BundleConsumer {
  public final RenderSettings settings;

  public RenderSettingsBundler(RenderSettings settings) {
    this.settings = settings;
  }

  @Override
  public final void accept(Object bundle) {
    // The argument must be a Bundle; anything else fails this cast.
    Bundle coreBundle = (Bundle) bundle;
    RenderSettings settings = this.settings;
    if (settings == null || (Boolean) zzbe.zzc().a(AdFlags.SKIP_RENDER_SETTINGS)) {
      return;
    }
    coreBundle.putBoolean("render_in_browser", settings.renderInBrowser());
    coreBundle.putBoolean("disable_ml", settings.disableMl());
  }
}
