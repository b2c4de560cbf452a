package unnamed;

import android.content.Context;

public final class ApplicationContextHolder {
    public final Context appContext;

    public ApplicationContextHolder(Context context) {
        super();
        Preconditions3.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        Preconditions3.checkNotNull(applicationContext);
        this.appContext = applicationContext;
    }
}
