package unnamed;

import android.content.Context;

/** The application context with the flag overrides read from a file, if any. */
public abstract class AppContextProvider {
    public abstract Context context();

    public abstract HermeticFileOverrides hermeticFileOverrides();
}
