/*
 * Chained builder: each setter returns the builder, and build yields an AdRequestComponent from
 * the values set.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzs;

public interface AdServiceBuilder {
    AdServiceBuilder setAdSize(zzs request);

    AdServiceBuilder setContext(Context context);

    AdServiceBuilder setAdUnitId(String str);

    AdRequestComponent build();
}
