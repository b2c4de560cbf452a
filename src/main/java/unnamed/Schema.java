package unnamed;

import java.util.Map;

/** A schema's nodes; a node's entry holds what it binds, by function name (FunctionBinding, Bindings). */
public final class Schema {
    public static final class Node {
        public static final class Entry {
            public final Map<String, Object> bound;

            public Entry(Map<String, Object> bound) {
                this.bound = bound;
            }
        }
    }
}
