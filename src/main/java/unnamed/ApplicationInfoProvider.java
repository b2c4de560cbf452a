package unnamed;

import android.content.pm.ApplicationInfo;

import javax.inject.Provider;

/** Gives the app's ApplicationInfo (AdRequestFactory). */
public interface ApplicationInfoProvider extends Provider<ApplicationInfo> {
}
