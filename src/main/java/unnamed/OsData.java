/*
 * A value object holding OS release, code name and root status for Crashlytics static session
 * data. Both strings are required non-null, and equality and hashing depend on all three fields.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

public final class OsData extends StaticSessionData.OsData {
    public final boolean isRooted;
    public final String osCodeName;
    public final String osRelease;

    public OsData(String osRelease, String osCodeName, boolean isRooted) {
        if(osRelease == null) {
            throw new NullPointerException("Null osRelease");
        }

        this.osRelease = osRelease;
        if(osCodeName == null) {
            throw new NullPointerException("Null osCodeName");
        }

        this.osCodeName = osCodeName;
        this.isRooted = isRooted;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        }

        // Compares through the accessors, so any StaticSessionData.OsData implementation with the
        // same three values counts as equal.
        if(!(other instanceof StaticSessionData.OsData)) {
            return false;
        }

        return this.osRelease.equals(((StaticSessionData.OsData)other).osRelease()) && this.osCodeName.equals(((StaticSessionData.OsData)other).osCodeName()) && this.isRooted == ((StaticSessionData.OsData)other).isRooted() ? true : false;
    }

    @Override
    public String osCodeName() {
        return this.osCodeName;
    }

    @Override
    public String osRelease() {
        return this.osRelease;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, using multiplier 1000003 with XOR.
        // 1231 and 1237 are the values Boolean.hashCode gives true and false.
        return (((this.osRelease.hashCode() ^ 1000003) * 1000003 ^ this.osCodeName.hashCode()) * 1000003 ^ (this.isRooted ? 1231 : 1237));
    }

    @Override
    public boolean isRooted() {
        return this.isRooted;
    }

    @Override
    public String toString() {
        // Example output: OsData{osRelease=14, osCodeName=REL, isRooted=false}.
        StringBuilder builder = new StringBuilder();
        builder.append("OsData{osRelease=");
        builder.append(this.osRelease);
        builder.append(", osCodeName=");
        builder.append(this.osCodeName);
        builder.append(", isRooted=");
        builder.append(this.isRooted);
        builder.append("}");
        return builder.toString();
    }
}
