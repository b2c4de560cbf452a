/*
 * Builds arrow-joined path strings from PathNode names and tests sets for content; the two public
 * entry points only delegate to the worker methods.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class PathUtils {
    public static final String toPathString(List list, PathNode pathNode) {
        return buildPathString(list, pathNode);
    }

    public static final boolean isNotEmpty(Set set) {
        return isNonEmptySet(set);
    }

    /**
     * Each list node's name is followed by -->, then pathNode's name is added if present. E.g. [a,
     * b] with c gives a-->b-->c, and with null gives a-->b-->. A null or empty list gives "" even
     * when pathNode is set.
     */
    public static final String buildPathString(List list, PathNode pathNode) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Each element is cast to PathNode, so any other element type throws
            // ClassCastException.
            sb.append(((PathNode) it.next()).getName());
            sb.append("-->");
        }
        if (pathNode != null) {
            sb.append(pathNode.getName());
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "stringBuilder.toString()");
        return string;
    }

    /**
     * Returns false for null or empty sets and true otherwise.
     */
    public static final boolean isNonEmptySet(Set set) {
        return (set == null || set.isEmpty()) ? false : true;
    }
}
