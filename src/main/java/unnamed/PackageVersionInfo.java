package unnamed;

import android.content.Context;

/** An installed package's name and version code (as a decimal string), as VersionInfoCallable reads them. */
public final class PackageVersionInfo {
    public final String packageName;
    public final String versionCode;

    private PackageVersionInfo(String packageName, String versionCode) {
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    public static PackageVersionInfo create(Context context, String packageName, String versionCode) {
        return new PackageVersionInfo(packageName, versionCode);
    }
}
