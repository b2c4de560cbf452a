/*
 * Value class for a rule with a title, a content string and an optional list of cases, giving
 * field-based equals, hashCode and toString; title and content must be non-null, while cases may
 * be null.
 */
package unnamed;

import java.util.List;

public final class CollapseRule {
    public final String title;
    public final String content;
    public final List cases;

    public CollapseRule(String title, String content, List cases) {
        Intrinsics.checkNotNull(title, "title");
        Intrinsics.checkNotNull(content, "content");
        this.title = title;
        this.content = content;
        this.cases = cases;
    }

    public final List getCases() {
        return this.cases;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Returns false for any object that is not a CollapseRule, null included; otherwise it
     * compares title, content and cases in that order and stops at the first mismatch.
     */
    @Override
    public boolean equals(Object that) {
        if(this == that) {
            return true;
        }
        if(!(that instanceof CollapseRule)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.title, ((CollapseRule)that).title)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.content, ((CollapseRule)that).content)) {
            return false;
        }
        return Intrinsics.areEqual(this.cases, ((CollapseRule)that).cases);
    }

    /**
     * Combines as (title*31 + content)*31 + cases, with a null cases list counting as 0. For
     * example, title "a" (hash 97), content "b" (hash 98) and null cases give (3007 + 98) * 31 =
     * 96255.
     */
    @Override
    public int hashCode() {
        int v = (this.title.hashCode() * 0x1F + this.content.hashCode()) * 0x1F;
        List list = this.cases;
        return v + (list == null ? 0 : list.hashCode());
    }

    @Override
    public String toString() {
        return "CollapseRule(title=" + this.title + ", content=" + this.content + ", cases=" + this.cases + ")";
    }
}
