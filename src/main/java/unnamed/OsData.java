package unnamed;

public final class OsData extends SessionData.OsInfo {
    public final boolean isRooted;
    public final String osCodeName;
    public final String osRelease;

    /**
     * Null osRelease or osCodeName is rejected here, so equals, hashCode and toString can use them
     * without null checks.
     */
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

        // Any OsInfo can compare equal, not just OsData, because the comparison goes through the
        // getters.
        if(!(other instanceof SessionData.OsInfo)) {
            return false;
        }

        return this.osRelease.equals(((SessionData.OsInfo)other).getOsRelease()) && this.osCodeName.equals(((SessionData.OsInfo)other).getOsCodeName()) && this.isRooted == ((SessionData.OsInfo)other).isRooted() ? true : false;
    }

    @Override
    public String getOsCodeName() {
        return this.osCodeName;
    }

    @Override
    public String getOsRelease() {
        return this.osRelease;
    }

    @Override
    public int hashCode() {
        // Fields are combined with the multiplier 1000003, and the booleans map to 1231/1237 as in
        // Boolean.hashCode. Keep this in step with equals.
        return (((this.osRelease.hashCode() ^ 1000003) * 1000003 ^ this.osCodeName.hashCode()) * 1000003 ^ (this.isRooted ? 1231 : 1237));
    }

    @Override
    public boolean isRooted() {
        return this.isRooted;
    }

    @Override
    public String toString() {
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
