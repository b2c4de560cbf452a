/*
 * Value object pairing an Android Context with optional HermeticFileOverrides, exposed through the
 * AppContextProvider accessors. Equality, hashing and toString treat both fields as the value. The
 * context is required, while the overrides may be null and match only another null.
 */
package unnamed;

import android.content.Context;

public final class FlagsContext extends AppContextProvider {
    public final Context context;
    public final HermeticFileOverrides hermeticFileOverrides;

    /**
     * A null context throws NullPointerException before any field is set; the overrides are stored
     * as given, null included.
     */
    public FlagsContext(Context context, HermeticFileOverrides hermeticFileOverrides) {
        if (context != null) {
            this.context = context;
            this.hermeticFileOverrides = hermeticFileOverrides;
            return;
        }
        throw new NullPointerException("Null context");
    }

    @Override // unnamed.AppContextProvider
    public final Context context() {
        return this.context;
    }

    @Override // unnamed.AppContextProvider
    public final HermeticFileOverrides hermeticFileOverrides() {
        return this.hermeticFileOverrides;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares against any AppContextProvider through its accessors, not only FlagsContext, so
        // an equal pair held by another subclass also matches.
        if (obj instanceof AppContextProvider) {
            AppContextProvider other = (AppContextProvider) obj;
            if (!this.context.equals(other.context())) {
                return false;
            }
            HermeticFileOverrides overrides = this.hermeticFileOverrides;
            if (overrides == null) {
                if (other.hermeticFileOverrides() == null) {
                    return true;
                }
            } else if (overrides.equals(other.hermeticFileOverrides())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.context.hashCode();
        HermeticFileOverrides overrides = this.hermeticFileOverrides;
        // Multiplies the mixed context hash by the prime 1000003, then XORs in the overrides hash,
        // with 0 for null, so objects equal under equals get equal hashes.
        return ((hashCode ^ 1000003) * 1000003) ^ (overrides == null ? 0 : overrides.hashCode());
    }

    @Override
    public final String toString() {
        String obj = this.context.toString();
        String valueOf = String.valueOf(this.hermeticFileOverrides);
        // Presizes the builder: the fixed text is 21 + 24 + 1 = 46 characters, so 48 leaves two to
        // spare.
        StringBuilder sb = new StringBuilder(obj.length() + 48 + valueOf.length());
        sb.append("FlagsContext{context=");
        sb.append(obj);
        sb.append(", hermeticFileOverrides=");
        sb.append(valueOf);
        sb.append("}");
        return sb.toString();
    }
}
