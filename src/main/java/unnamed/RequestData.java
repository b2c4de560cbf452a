/*
 * Immutable value that compares on its name, time and extra data. equals tolerates null fields.
 */
package unnamed;

import java.util.Date;
import java.util.Map;

/**
 * Representation of request data
 */
public final class RequestData {

    /** Name of the request */
    public final String name;

    /** Time of the request */
    public final Date time;

    /** Additional data associated with the request */
    public final Map extraData;

    public RequestData(String name, Date time, Map extraData) {
        this.name = name;
        this.time = time;
        this.extraData = extraData;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        // Rejects null and every type other than RequestData.
        if (!(obj instanceof RequestData)) return false;

        RequestData other = (RequestData) obj;

        return Intrinsics.areEqual(this.name, other.name) && 
               Intrinsics.areEqual(this.time, other.time) && 
               Intrinsics.areEqual(this.extraData, other.extraData);
    }

    @Override
    public int hashCode() {
        // hashCode = (hash(name) * 31 + hash(time)) * 31 + hash(extraData). Unlike equals, this
        // line dereferences every field, so all three must be non-null.
        return (name.hashCode() * 31 + time.hashCode()) * 31 + extraData.hashCode();
    }

    @Override
    public String toString() {
        return "RequestData(name=" + name + ", time=" + time + ", extraData=" + extraData + ")";
    }
}
