/*
 * Fluent builder contract: set a context and an ad unit id, then build an AdLoaderComponent.
 */
package unnamed;

import android.content.Context;

public interface AdLoaderBuilder {
    AdLoaderBuilder withContext(Context context);

    AdLoaderBuilder withAdUnitId(String adUnitId);

    AdLoaderComponent build();
}
