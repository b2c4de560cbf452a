/*
 * Keeps the application-wide Context taken from the given Context, and fails at construction if
 * either the given Context or its application Context is null.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;

public final class ApplicationContextHolder {
    public final Context appContext;

    public ApplicationContextHolder(Context context) {
        super();
        Preconditions.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        this.appContext = applicationContext;
    }
}
