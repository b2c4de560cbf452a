package unnamed;

import android.content.Context;

/** Provides the application context (the ads SDK's context module, AdDictionaryProvider and AdServiceFactory). */
public interface ContextProvider {
    Context getContext();
}
