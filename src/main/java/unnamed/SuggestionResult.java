/*
 * Immutable value that pairs a search code with a result list and gives value equality, hashing
 * and a readable string over both fields; either field may be null.
 */
package unnamed;

import java.util.List;

public final class SuggestionResult {
    public final String searchCode;
    public final List result;

    public SuggestionResult(String searchCode, List result) {
        super();
        this.searchCode = searchCode;
        this.result = result;
    }

    /**
     * component1 and component2 return the fields in declaration order so the value can be
     * unpacked by position.
     */
    public final String component1() {
        return this.searchCode;
    }

    public final List component2() {
        return this.result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof SuggestionResult) {
            SuggestionResult suggestion = (SuggestionResult) other;
            // areEqual treats two nulls as equal, so null fields are compared without throwing.
            if (!Intrinsics.areEqual(this.searchCode, suggestion.searchCode)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.result, suggestion.result);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int searchCodeHash;
        int resultHash = 0;
        String searchCode = this.searchCode;
        if (searchCode == null) {
            searchCodeHash = 0;
        } else {
            searchCodeHash = searchCode.hashCode();
        }

        // A null field counts as 0; for a null code and an empty list the hash is 0 * 31 + 1 = 1.
        int hash = searchCodeHash * 31;
        List result = this.result;
        if (result != null) {
            resultHash = result.hashCode();
        }

        return hash + resultHash;
    }

    @Override
    public String toString() {
        return "SuggestionResult(searchCode=" + searchCode + ", result=" + result + ")";
    }
}
