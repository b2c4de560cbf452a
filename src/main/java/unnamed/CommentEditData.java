/*
 * Value object for an edited comment: non-null text plus an optional list of ContentFunction
 * entries. Equality, hashing and toString cover both fields, so two instances with equal content
 * and equal (or both null) lists compare equal.
 */
package unnamed;

import java.util.List;

import pdb.app.repo.post.ContentFunction;

public final class CommentEditData {
    public final String content;
    public final List<ContentFunction> functions;

    public CommentEditData(String str, List<ContentFunction> list) {
        // Throws at once if content is null, so equals and hashCode can use content without null
        // checks; functions may be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "content");
        this.content = str;
        this.functions = list;
    }

    public final String getContent() {
        return this.content;
    }

    public final List<ContentFunction> getFunctions() {
        return this.functions;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommentEditData)) {
            return false;
        }
        CommentEditData commentEditData = (CommentEditData) obj;
        // areEqual is null-safe, so two null function lists count as equal.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.content, commentEditData.content) && kotlin.jvm.internal.Intrinsics.areEqual(this.functions, commentEditData.functions);
    }

    @Override
    public int hashCode() {
        // Example: content hash 5 and a null list give 5 * 31 + 0 = 155.
        int iHashCode = this.content.hashCode() * 31;
        List list = this.functions;
        return iHashCode + (list == null ? 0 : list.hashCode());
    }

    @Override
    public String toString() {
        return "CommentEditData(content=" + this.content + ", functions=" + this.functions + ")";
    }
}
