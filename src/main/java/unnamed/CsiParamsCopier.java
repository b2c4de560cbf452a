/*
 * Passes the inherited params map to the supplied defaults object during construction. copyParams
 * returns a new HashMap holding the map's current entries, so later changes to params do not show
 * in the copy.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.zzr;
import com.google.android.gms.ads.nonagon.util.logging.csi.CsiParamDefaults;
import com.google.android.gms.ads.nonagon.util.logging.csi.CsiUrlBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class CsiParamsCopier extends BaseCsiWriter {
  public final CsiParamDefaults defaults;

  public CsiParamsCopier(Executor executor, zzr client, CsiParamDefaults defaults, CsiUrlBuilder urlBuilder, Context context) {
    super(executor, client, urlBuilder, context);
    this.defaults = defaults;
    defaults.set(params);
  }

  public final Map copyParams() {
    return new HashMap(params);
  }
}
