package unnamed;

/** What a named function gives for a schema entry (FunctionBinding): the value the entry binds to that name. */
public final class Bindings {
    public static Object S(String functionName, Schema.Node.Entry entry) {
        return entry.bound.get(functionName);
    }
}
