/*
 * Fluent builder for a BuiltClient, whose setters return the builder so calls can be chained.
 */
package unnamed;

import android.content.Context;

public interface ClientBuilder {
    BuiltClient build();

    ClientBuilder setContext(Context context);

    ClientBuilder setLabel(String type);
}
